/*
 * Wraps an announcement reply: a nested Data holds the page url and the onKf value, and the
 * inherited error code and message sit beside it.
 */
package com.eltator.gamesdk.net.model;

/**
 * 公告弹窗（登录前/登录后）的返回：url 为公告页，onKf 为在线客服地址（写回初始化缓存）
 */
public class AnnouncementBean extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;
        private String onKf;

        public String getUrl() {
            return url;
        }

        public String getOnKf() {
            return onKf;
        }
    }
}
