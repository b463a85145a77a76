/*
 * Menu configuration for the personal center: a list of UiConfig items and one separate hdConfig
 * item of the same type. activity is the only field with a setter, so it marks on the client which
 * item needs role info when opened.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;

/**
 * 个人中心菜单配置的返回：uiConfigList 为菜单项，hdConfig 为活动入口（放在首位）
 */
public class PersonalCenterConfig extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<UiConfig> uiConfigList;
        /**
         * A single item kept apart from uiConfigList; per the class note it is placed first when
         * the menu is built.
         */
        private UiConfig hdConfig;

        public List<UiConfig> getUiConfigList() {
            return uiConfigList;
        }

        public UiConfig getHdConfig() {
            return hdConfig;
        }

        public static class UiConfig {
            private String label;
            private String icon;
            private String url;
            /** 活动入口（打开时带上角色信息），由客户端设置 */
            private boolean activity;

            public String getLabel() {
                return label;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public boolean isActivity() {
                return activity;
            }

            /**
             * Set after parsing, because the client, not the reply, decides which item is the
             * activity entry.
             */
            public void setActivity(boolean activity) {
                this.activity = activity;
            }
        }
    }
}
