/*
 * Wraps the scan-login answer's data object, whose scanStatus callers read to tell success from
 * waiting.
 */
package com.eltator.gamesdk.net.model;

/**
 * 扫码登录（v2022/scan_qr_login）的返回：scanStatus 100 成功，101/102 等待
 */
public class QRLoginBean extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * An int, so an answer without it reads as 0, which is neither the success code nor a
         * waiting code.
         */
        private int scanStatus;

        public int getScanStatus() {
            return scanStatus;
        }
    }
}
