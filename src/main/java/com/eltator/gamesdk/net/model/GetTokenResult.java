/*
 * Login confirmation reply; the user for the game token arrives as a TwUser at data.userInfo.
 */
package com.eltator.gamesdk.net.model;

/**
 * 登录确认（换取游戏 token）的返回
 */
public class GetTokenResult extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private TwUser userInfo;

        public TwUser getUserInfo() {
            return userInfo;
        }
    }
}
