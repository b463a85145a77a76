/*
 * Holds customer service and community configuration from the older passport interface. It is
 * nested as a Serializable Data object with string contacts and int switches.
 */
package com.eltator.gamesdk.net.model;

import java.io.Serializable;

/**
 * 旧接口（passport.php do=getGameCss）：客服与游戏圈配置
 */
public class GetGameCssBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the reply has no data, so check it before reading any contact field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 在线客服地址 */
        private String onkf;
        /** 1 表示在线客服有未读消息 */
        private int onkf_unread;
        /** 客服电话 */
        private String kft;
        /** 客服 QQ */
        private String kfq;
        /** QQ 群 key */
        private String pyq;
        /** 公众号 */
        private String gzh;
        /**
         * game_url and download_url are plain address strings that are returned exactly as parsed.
         */
        private String game_url;
        private String download_url;
        /**
         * Int switch, read through getScanSwitch; InitBean.UiConfig carries a field of the same
         * name.
         */
        private int scanSwitch;

        public String getOnkf() {
            return onkf;
        }

        /**
         * Int flag, unlike the string contact fields; compare it against 1 rather than treating it
         * as a boolean.
         */
        public int getOnkf_unread() {
            return onkf_unread;
        }

        public String getKft() {
            return kft;
        }

        public String getKfq() {
            return kfq;
        }

        public String getPyq() {
            return pyq;
        }

        public String getGzh() {
            return gzh;
        }

        public String getGame_url() {
            return game_url;
        }

        public String getDownload_url() {
            return download_url;
        }

        public int getScanSwitch() {
            return scanSwitch;
        }
    }
}
