package com.eltator.gamesdk.activity;

import android.os.Bundle;

import com.eltator.gamesdk.utils.TwUtils;

/**
 * H5 pay page: the common web page on the "pay_url" the pay server handed out; "bg" names the way
 * ("wei" for WeChat, "alipay" for Alipay) and picks the page colour. Back from it, the pay sheet asks
 * the server for the order's state.
 */
public class TwWebReActivity extends TwCommonWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", getIntent().getStringExtra("pay_url"));
        super.onCreate(savedInstanceState);
        findViewById(TwUtils.addRInfo(this, "id", "eltator_web_view")).setBackgroundColor(getResources().getColor(TwUtils.addRInfo(this,
                "color", "wei".equals(getIntent().getStringExtra("bg")) ? "eltator_pay_page_wei" : "eltator_pay_page_alipay")));
    }
}
