package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.net.model.BaseDataV2;

/**
 * For the repositories: a v2 answer with errorCode 0 goes to onData; a refusal (another
 * errorCode, with the server's message and the answer) or a failed request (no answer) goes to
 * onFail.
 */
public abstract class DataCallback<T extends BaseDataV2> extends BaseCallback<T> {

    public DataCallback(Class<T> type) {
        super(type);
    }

    public abstract void onData(T t);

    /**
     * @param answer the refusing answer, or null when the request failed
     */
    public abstract void onFail(int code, String msg, T answer);

    @Override
    public void onNext(T t) {
        if (t.getErrorCode() == 0) {
            onData(t);
        } else {
            onFail(t.getErrorCode(), t.getErrorMessage(), t);
        }
    }

    @Override
    public void onError(int code, String msg, String url, String response) {
        onFail(code, msg, null);
    }
}
