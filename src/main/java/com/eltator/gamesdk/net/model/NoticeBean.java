/*
 * Older announcement list made of DataBean entries with an id, title, date, address and read flag,
 * without the v2 error fields.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;

/**
 * 旧接口（sdk_passport.php do=get_gg）的公告列表
 */
public class NoticeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String notice_id;
        private String title;
        private String tdate;
        /**
         * The uppercase name must match the reply key exactly, which is why its getter is getURL.
         */
        private String URL;
        /** 0 未读，1 已读 */
        private int read;

        public String getNotice_id() {
            return notice_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTdate() {
            return tdate;
        }

        public String getURL() {
            return URL;
        }

        public int getRead() {
            return read;
        }
    }
}
