/*
 * Extends BaseDataV2, so check errorCode before reading data, which stays null if the reply has
 * none.
 */
package com.eltator.gamesdk.net.model;

/**
 * 检测账号是否绑定手机的返回：data.phone 为绑定的手机号（脱敏），未绑定时为空
 */
public class CheckAccountHasPhoneBean extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
