/*
 * Older reply shape with no error code, holding only a message and the session id.
 */
package com.eltator.gamesdk.net.model;

/**
 * 旧接口的通用返回：msg 为提示，sessionid 为发送验证码后用于校验的会话
 */
public class CommentHttpResult {

    private String msg;
    private String sessionid;

    public String getMsg() {
        return msg;
    }

    public String getSessionid() {
        return sessionid;
    }
}
