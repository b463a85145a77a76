package com.eltator.gamesdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * H5 pay page: loads the "pay_url" the pay server handed out; "bg" names the way ("wei" for
 * WeChat, "alipay" for Alipay) and picks the page colour. Addresses other than http(s), such as
 * weixin:// or alipays://, go to the app that owns them. Leaving the page always ends with
 * RESULT_OK, so the pay sheet asks the server for the order's state.
 */
public class TwWebReActivity extends Activity {
    public static final String KEY_PAY_URL = "pay_url";
    public static final String KEY_BG = "bg";
    public static final String BG_WEI = "wei";

    private WebView webView;
    private String bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(TwUtils.addRInfo(this, "layout", "eltator_activity_web_re"));
        bg = getIntent().getStringExtra(KEY_BG);
        findViewById(TwUtils.addRInfo(this, "id", "eltator_web_re_root")).setBackgroundColor(getResources().getColor(
                TwUtils.addRInfo(this, "color", BG_WEI.equals(bg) ? "eltator_pay_page_wei" : "eltator_pay_page_alipay")));
        findViewById(TwUtils.addRInfo(this, "id", "eltator_web_re_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        webView = (WebView) findViewById(TwUtils.addRInfo(this, "id", "eltator_web_re_webview"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                openApp(url);
                return true;
            }
        });
        String payUrl = getIntent().getStringExtra(KEY_PAY_URL);
        LogUtil.i("pay page: " + payUrl);
        if (TextUtils.isEmpty(payUrl)) {
            Toast.makeText(this, "支付地址获取失败，请重试", Toast.LENGTH_SHORT).show();
            finishPage();
            return;
        }
        webView.loadUrl(payUrl);
    }

    final void openApp(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, BG_WEI.equals(bg) ? "请先安装微信" : "请先安装支付宝", Toast.LENGTH_SHORT).show();
        }
    }

    final void finishPage() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishPage();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
