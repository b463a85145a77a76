/*
 * Holds the v2 reply for filtering saved accounts. The data field wraps a list of LoginInfo
 * entries and sits beside the inherited error fields.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;

/**
 * 过滤账户（本机账号中仍有效的账号）的返回
 */
public class AccountFilterBean extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<LoginInfo> userList;

        public List<LoginInfo> getUserList() {
            return userList;
        }
    }
}
