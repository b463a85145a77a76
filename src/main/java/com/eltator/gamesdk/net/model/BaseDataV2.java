/*
 * Base for v2 replies. Subclasses add their own data field and inherit errorCode, errorMessage and
 * sessionId, which have getters only.
 */
package com.eltator.gamesdk.net.model;

/**
 * v2 接口的通用返回：errorCode 为 0 表示成功，sessionId 为发送验证码等接口返回的会话
 */
public class BaseDataV2 {

    private int errorCode;
    private String errorMessage;
    private String sessionId;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSessionId() {
        return sessionId;
    }
}
