/*
 * Holds three bind-phone reminder switches, one for each moment: after login, before recharge and
 * after recharge. Unlike most replies here, it does not extend BaseDataV2, so it carries no error
 * code.
 */
package com.eltator.gamesdk.net.model;

/**
 * 绑定手机提醒开关（bindPhoneSwitch.php）：各时机非 0 表示弹出绑定手机
 */
public class BindPhoneSwitchBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int after_login;
        private int before_recharge;
        private int after_recharge;

        public int getAfter_login() {
            return after_login;
        }

        /**
         * Setters let a switch be changed locally after the reply is parsed; per the class note, a
         * value of 0 stops that reminder.
         */
        public void setAfter_login(int after_login) {
            this.after_login = after_login;
        }

        public int getBefore_recharge() {
            return before_recharge;
        }

        public void setBefore_recharge(int before_recharge) {
            this.before_recharge = before_recharge;
        }

        public int getAfter_recharge() {
            return after_recharge;
        }

        public void setAfter_recharge(int after_recharge) {
            this.after_recharge = after_recharge;
        }
    }
}
