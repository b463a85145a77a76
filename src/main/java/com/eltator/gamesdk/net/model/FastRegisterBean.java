/*
 * Wraps a random account suggestion for quick registration. Data holds a prefilled user name and
 * password, next to the inherited error fields.
 */
package com.eltator.gamesdk.net.model;

/**
 * 随机账号（快速注册预填）的返回
 */
public class FastRegisterBean extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String uname;
        private String pwd;

        public String getUname() {
            return uname;
        }

        public String getPwd() {
            return pwd;
        }
    }
}
