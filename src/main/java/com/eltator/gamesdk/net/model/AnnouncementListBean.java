/*
 * Parses the personal center announcement list into Data items. Each item has a title, a push
 * time, and either a page url or html content.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;

/**
 * 个人中心公告列表的返回
 */
public class AnnouncementListBean extends BaseDataV2 {

    /**
     * Has no initializer, so it stays null unless the reply fills it; check for null before
     * iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String pushTime;
        /** 公告页地址；为空时显示 content */
        private String url;
        /** 公告正文（html） */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
