/*
 * Wraps the pay-start answer's data object, which carries three alternative payment strings.
 */
package com.eltator.gamesdk.net.model;

/**
 * 发起支付的返回：二维码内容、网页支付地址或 App 支付串
 */
public class RechargeWebJavaBean extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Each field is a plain string and stays null until set, so callers check the one their
     * payment path needs.
     */
    public static class Data {
        private String qrCode;
        private String payUrl;
        private String appInfo;

        public String getQrCode() {
            return qrCode;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getAppInfo() {
            return appInfo;
        }
    }
}
