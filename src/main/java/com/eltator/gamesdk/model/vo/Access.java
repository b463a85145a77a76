/*
 * Mutable account/password pair with no validation; either field may be null.
 */
package com.eltator.gamesdk.model.vo;

/**
 * 登录页当前选中的账号和密码
 */
public class Access {

    private String userName;
    private String password;

    /**
     * Leaves both fields null until set.
     */
    public Access() {
    }

    public Access(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
