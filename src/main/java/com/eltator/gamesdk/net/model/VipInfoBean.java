/*
 * Wraps the membership-info answer: level name, progress bar, what the next level needs, points
 * and two rule-page addresses. Both the bean and its Data are Serializable, so the whole object
 * can travel in a Bundle to the membership page.
 */
package com.eltator.gamesdk.net.model;

import java.io.Serializable;

/**
 * 会员信息的返回（在 Bundle 中传给会员页）
 */
public class VipInfoBean extends BaseDataV2 implements Serializable {

    /**
     * A fixed version id lets a serialized copy read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Must be Serializable too, or writing a bean whose data is set throws
     * NotSerializableException.
     */
    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        private String vipName;
        /** 升级进度 0~1 */
        private float bar;
        private String vipUpNeed;
        private String vipNextLevel;
        /** 会员规则页地址 */
        private String vipDesc;
        /** 积分 */
        private int points;
        /** 积分规则页地址 */
        private String pointsDesc;

        public String getVipName() {
            return vipName;
        }

        public float getBar() {
            return bar;
        }

        public String getVipUpNeed() {
            return vipUpNeed;
        }

        public String getVipNextLevel() {
            return vipNextLevel;
        }

        public String getVipDesc() {
            return vipDesc;
        }

        public int getPoints() {
            return points;
        }

        public String getPointsDesc() {
            return pointsDesc;
        }
    }
}
