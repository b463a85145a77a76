/*
 * Immutable event for switching pages in the login window. It carries a target code and a message
 * payload, both fixed at construction.
 */
package com.eltator.gamesdk.eventbus.event;

/**
 * 登录窗口内的页面切换事件：code 为目标页面，msg 为附带内容（账号、提示文字或 JSON）
 */
public class LoginEvent {

    private final String msg;
    private final int code;

    public LoginEvent(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
