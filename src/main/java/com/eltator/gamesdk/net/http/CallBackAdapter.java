package com.eltator.gamesdk.net.http;

import java.lang.reflect.Type;

/**
 * Callback under the name most of its callers use.
 */
public abstract class CallBackAdapter<T> extends Callback<T> {

    public CallBackAdapter(Type type) {
        super(type);
    }
}
