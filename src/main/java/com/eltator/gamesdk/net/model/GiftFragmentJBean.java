/*
 * Gift list reply holding GiftDatas entries, without the v2 error fields.
 */
package com.eltator.gamesdk.net.model;

import java.util.List;

/**
 * 礼包列表的返回
 */
public class GiftFragmentJBean {

    private List<GiftDatas> data;

    public List<GiftDatas> getData() {
        return data;
    }
}
