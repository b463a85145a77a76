/*
 * Describes the in-game event entry as a chain of nested Serializable objects, data then
 * eventInfo, so the whole chain can be serialized together. No class in the chain extends
 * BaseDataV2, so there is no error code to check.
 */
package com.eltator.gamesdk.net.model;

import java.io.Serializable;

/**
 * 旧接口：游戏内活动（红包）入口
 */
public class GameEventBean implements Serializable {

    /**
     * Each class in the chain fixes serialVersionUID at 1, so the Java serialization identity
     * stays the same across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        private EventInfo eventInfo;

        public EventInfo getEventInfo() {
            return eventInfo;
        }
    }

    /**
     * Callers reach this through getData().getEventInfo(), and either step can be null when the
     * reply omits it.
     */
    public static class EventInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 活动是否开启 */
        private boolean status;
        private String icon;
        /** 活动页地址 */
        private String address;

        public boolean isStatus() {
            return status;
        }

        public String getIcon() {
            return icon;
        }

        public String getAddress() {
            return address;
        }
    }
}
