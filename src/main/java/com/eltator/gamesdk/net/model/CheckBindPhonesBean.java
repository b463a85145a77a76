/*
 * Plain code and msg pair without the BaseDataV2 fields; callers compare code against the
 * documented values.
 */
package com.eltator.gamesdk.net.model;

/**
 * 旧接口：检测是否绑定手机，code 1 已绑定，-16 未绑定
 */
public class CheckBindPhonesBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
