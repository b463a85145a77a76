/*
 * Hosts one WebView whose layout and view id are looked up by name at runtime through
 * TwUtils.addRInfo. JavaScript and DOM storage are turned on before any URL loads. The page
 * report, if present, fires before loading starts, and a missing url leaves the page blank.
 */
package com.eltator.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 通用网页页（协议、客服、活动等）：extra "url" 为要打开的地址，"action" 不为空时作为打开页面的上报编号。
 * http(s) 页面在本页内跳转，其它协议（tel:、mqqwpa: 等）交给系统打开；返回键先回退网页，没有可回退的页面时关闭
 */
public class TwCommonWebActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TwUtils.addRInfo(this, "layout", "eltator_activity_common_web"));
        webView = (WebView) findViewById(TwUtils.addRInfo(this, "id", "eltator_web_view"));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Set before loadUrl, so the first navigation already passes through this filter.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https pages itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    // Other schemes go to whatever app handles ACTION_VIEW; if none does, the
                    // exception is only printed and the page stays as it is.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True even after a failed launch, so the WebView never tries to load a non-http
                // URL itself.
                return true;
            }
        });

        String action = getIntent().getStringExtra("action");
        if (!TextUtils.isEmpty(action)) {
            LogReportUtils.getDefault().onIntervalReport(action);
        }
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while web history exists; otherwise the default handling closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity finishes tearing down; the field must not be
        // used afterwards.
        webView.destroy();
        super.onDestroy();
    }
}
