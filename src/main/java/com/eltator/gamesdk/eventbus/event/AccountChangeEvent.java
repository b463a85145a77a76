/*
 * Event carrying the user name of the account that changed.
 */
package com.eltator.gamesdk.eventbus.event;

/**
 * 当前账号发生变化（如修改密码后注销）
 */
public class AccountChangeEvent {

    private final String uname;

    public AccountChangeEvent(String uname) {
        this.uname = uname;
    }
}
