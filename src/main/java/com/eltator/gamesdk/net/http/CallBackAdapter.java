package com.eltator.gamesdk.net.http;

import java.lang.reflect.Type;

/**
 * Callback with an extra hook: every refusal and failure also goes to onErrorData, with the
 * answer's data and the whole answer (empty when no answer came).
 */
public abstract class CallBackAdapter<T> extends Callback<T> {

    public CallBackAdapter(Type type) {
        super(type);
    }

    public void onErrorData(int code, String msg, String data, String response) {
    }

    @Override
    void onRefused(int code, String msg, String data, String response) {
        super.onRefused(code, msg, data, response);
        onErrorData(code, msg, data, response);
    }
}
