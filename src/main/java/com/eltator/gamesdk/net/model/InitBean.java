/*
 * Models the init reply. Data holds a UiConfig of display switches and a Customer with service
 * contacts, and UiConfig nests OnceLoginData for one-tap login. Switches are ints, where 1 turns
 * the feature on. Customer.onkf is the one writable field, so the online service address can be
 * replaced after the bean is cached.
 */
package com.eltator.gamesdk.net.model;

/**
 * 初始化接口的返回（缓存在 SP "INITLOGINDATA"）：界面开关与客服信息
 */
public class InitBean extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private UiConfig uiConfig;
        private Customer customer;

        public UiConfig getUiConfig() {
            return uiConfig;
        }

        public Customer getCustomer() {
            return customer;
        }
    }

    public static class UiConfig {
        /** 用户协议/隐私政策地址 */
        private String userPrivacyUrl;
        private int check;
        /** 1 表示登录前需要通行证校验 */
        private int passportCheck;
        /**
         * Text paired with passportCheck, returned as is by getPassportCheckStr.
         */
        private String passportCheckStr;
        /** 1 表示隐藏注册入口 */
        private int regHidden;
        /**
         * May be null if the reply omits it, so check getOnceLoginData before calling
         * getOnceLoginStatus.
         */
        private OnceLoginData onceLoginData;
        /** 1 表示显示扫一扫 */
        private int scanSwitch;
        /**
         * Int switch for the floating buoy, read through getShowBuoy like the other flags.
         */
        private int showBuoy;
        /** 交易中心地址 */
        private String prepaidUrl;

        public String getUserPrivacyUrl() {
            return userPrivacyUrl;
        }

        public int getCheck() {
            return check;
        }

        public int getPassportCheck() {
            return passportCheck;
        }

        public String getPassportCheckStr() {
            return passportCheckStr;
        }

        public int getRegHidden() {
            return regHidden;
        }

        public OnceLoginData getOnceLoginData() {
            return onceLoginData;
        }

        public int getScanSwitch() {
            return scanSwitch;
        }

        public int getShowBuoy() {
            return showBuoy;
        }

        public String getPrepaidUrl() {
            return prepaidUrl;
        }
    }

    public static class OnceLoginData {
        /** 1 表示开启一键登录 */
        private int onceLoginStatus;

        public int getOnceLoginStatus() {
            return onceLoginStatus;
        }
    }

    public static class Customer {
        /** 在线客服地址 */
        private String onkf;
        /** 客服电话 */
        private String kft;
        /** QQ 群 key */
        private String pyqn;

        public String getOnkf() {
            return onkf;
        }

        /**
         * Lets the online service address be updated in place. A newer value, such as one from an
         * announcement reply, can then replace the one from init.
         */
        public void setOnkf(String onkf) {
            this.onkf = onkf;
        }

        public String getKft() {
            return kft;
        }

        public String getPyqn() {
            return pyqn;
        }
    }
}
