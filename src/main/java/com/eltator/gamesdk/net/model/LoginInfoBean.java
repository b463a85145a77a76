/*
 * Holds the login reply. DataBean carries the user id, name, password, session, phone and binding
 * state, the real-name fields, and flags for a new registration, a cancelled reset login and
 * new-device verification. LoginReturn copies most of these into the session through setInfoBean.
 */
package com.eltator.gamesdk.net.model;

/**
 * 登录接口（账号、手机号、免登录、刷新登录信息）的返回
 */
public class LoginInfoBean extends BaseDataV2 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Numeric here; LoginReturn turns it into a String with String.valueOf, so a reply without
         * uid gives "0".
         */
        private long uid;
        private String uname;
        private String pwd;
        private String sessionId;
        private String phone;
        private int bindPhone;
        private String fcm;
        private int age;
        /** 1 表示本次手机号登录新注册了账号 */
        private int reg;
        /**
         * LoginReturn does not copy this flag; read it from the bean kept by getInfoBean.
         */
        private boolean isUpgrade;
        /**
         * Copied into LoginReturn as cancel_reset_login, together with cancelResetMsg.
         */
        private int cancelResetLogin;
        private String cancelResetMsg;
        /** 1 表示在账号未用过的设备上登录，需用发到绑定手机的验证码完成设备验证 */
        private int verifyImei;
        /** 设备验证弹窗的提示文字 */
        private String verifyImeiMsg;

        public long getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getPwd() {
            return pwd;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getPhone() {
            return phone;
        }

        public int getBindPhone() {
            return bindPhone;
        }

        public String getFcm() {
            return fcm;
        }

        public int getAge() {
            return age;
        }

        public int getReg() {
            return reg;
        }

        public boolean isUpgrade() {
            return isUpgrade;
        }

        public int getCancelResetLogin() {
            return cancelResetLogin;
        }

        public String getCancelResetMsg() {
            return cancelResetMsg;
        }

        /**
         * Check this before treating the login as finished; when it is 1, verifyImeiMsg holds the
         * text for the verification dialog.
         */
        public int getVerifyImei() {
            return verifyImei;
        }

        public String getVerifyImeiMsg() {
            return verifyImeiMsg;
        }
    }
}
