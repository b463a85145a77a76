/*
 * Real-name submission reply whose data carries only the returned age.
 */
package com.eltator.gamesdk.net.model;

/**
 * 实名认证（FCM）提交的返回
 */
public class FcmBean extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int age;

        public int getAge() {
            return age;
        }
    }
}
