/*
 * Shows the fragment's progress bar when a page load starts and hides it when the load finishes,
 * logging each URL.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltator.gamesdk.utils.LogUtil;

/**
 * 加载链接的客户端
 */
public class ChildPageWebViewClient extends WebViewClient {

    public final ChildPageWebViewFragment fragment;

    public ChildPageWebViewClient(ChildPageWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hides the bar even if ChildPageWebChromeClient already hid it at 100 percent; hiding it
        // twice has no further effect.
        ChildPageWebViewFragment.getProgressBar(fragment).setVisibility(View.GONE);
        LogUtil.e("eltator", "加载链接完成  url = " + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ChildPageWebViewFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
        LogUtil.e("eltator", "开始加载链接 url = " + url);

    }
}
