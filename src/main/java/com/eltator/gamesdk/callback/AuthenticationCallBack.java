/*
 * Two outcomes of a real-name check, each carrying a code and message.
 */
package com.eltator.gamesdk.callback;

/**
 * 实名认证结果回调
 */
public interface AuthenticationCallBack {
    void realNameAuthenticatSucc(int code, String msg);

    void realNameAuthenticatError(int code, String msg);
}
