/*
 * Older reply with only code and msg; callers branch on code to choose success or a bind prompt.
 */
package com.eltator.gamesdk.net.model;

/**
 * 旧接口：发送手机验证码的返回，code 1 已发送，-16 需先绑定手机
 */
public class MobileVerCode {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
