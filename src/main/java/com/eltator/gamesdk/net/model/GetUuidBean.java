/*
 * Plain list of LoginInfo entries, without the v2 error fields.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;

/**
 * 本设备登录过的账号列表的返回
 */
public class GetUuidBean {

    private List<LoginInfo> data;

    public List<LoginInfo> getData() {
        return data;
    }
}
