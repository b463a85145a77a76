/*
 * Wraps the membership-rights answer as a list of rights, each with a title, an icon, an owned
 * status, a locked text and a detail text.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;

/**
 * 会员权益列表的返回
 */
public class VipRightsBean extends BaseDataV2 {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String icon;
        /** "true" 表示已获得 */
        private String status;
        /** 未获得时的说明 */
        private String text;
        /** 点击后弹出的权益说明 */
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * The status is a string, not a boolean, so callers compare it to the text true.
         */
        public String getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public String getDesc() {
            return desc;
        }
    }
}
