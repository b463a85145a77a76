/*
 * Recharge history reply: data holds a list of Record entries and the total paid. Amounts and
 * times are kept as strings.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;

/**
 * 充值记录的返回
 */
public class PayRecordBean extends BaseDataV2 {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the reply has no records field, so check it before iterating.
         */
        private List<Record> recordList;
        /** 累计充值（元） */
        private String payTotal;

        public List<Record> getRecordList() {
            return recordList;
        }

        public String getPayTotal() {
            return payTotal;
        }

        public static class Record {
            private String productName;
            private String payTime;
            /**
             * Kept as a String, like payTotal, so parse it before summing or comparing amounts.
             */
            private String money;

            public String getProductName() {
                return productName;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
