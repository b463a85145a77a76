/*
 * Wraps the register answer's data object with the new account's name, id and password.
 */
package com.eltator.gamesdk.net.model;

/**
 * 账号注册的返回
 */
public class RegisterBean extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * All three values are kept as strings, the id included.
     */
    public static class Data {
        private String uname;
        private String uid;
        private String pwd;

        public String getUname() {
            return uname;
        }

        public String getUid() {
            return uid;
        }

        public String getPwd() {
            return pwd;
        }
    }
}
