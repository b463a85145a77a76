/*
 * Wraps the version-check answer. It says whether an update exists, how it is to be applied, where
 * to download it and what text to show, plus a Config with the session report interval. updateType
 * is the only field with a setter, so a caller can change the update mode after the answer is
 * read.
 */
package com.eltator.gamesdk.net.model;

/**
 * 版本更新检查的返回
 */
public class VersionUpdateBean extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** 1 表示有更新 */
        private int isUpdate;
        /** "1" 静默下载，"2" 提示更新，"3" 强制更新 */
        private String updateType;
        private String downloadPath;
        private String updateTip;
        private String versionName;
        /** "1" 表示用浏览器打开下载页，否则由 SDK 下载 */
        private String downloadType;
        private Config config;

        /**
         * An int defaulting to 0, so an answer without it reads as no update.
         */
        public int getIsUpdate() {
            return isUpdate;
        }

        public String getUpdateType() {
            return updateType;
        }

        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }

        public String getDownloadPath() {
            return downloadPath;
        }

        public String getUpdateTip() {
            return updateTip;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadType() {
            return downloadType;
        }

        public Config getConfig() {
            return config;
        }
    }

    /**
     * gSec is an int in seconds and 0 when left out; config itself stays null until set, so
     * callers check it before reading.
     */
    public static class Config {
        /** 会话上报间隔（秒） */
        private int gSec;

        public int getgSec() {
            return gSec;
        }
    }
}
