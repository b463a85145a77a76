package com.eltator.game.sdk;

import com.eltator.gamesdk.net.model.TwUser;

/**
 * Two separate results: a code with a message, and the authenticated user.
 */
public interface LoginCallback {


    /**
     * 认证完成 返回结果
     *
     * @param code    成功或错误码
     * @param message 错误信息
     */
    void onResult(int code, String message);


    /**
     * 认证结果
     *
     * @param loginResult 登录返回信息
     * @param autoLogin   是否是自动登录返回true 不是为false
     */
    void onAuthResult2(TwUser loginResult, boolean autoLogin);
}
