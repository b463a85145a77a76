/*
 * Decides where links clicked in the NewsDialog WebView go. Every link is handled here, because
 * the method always returns true.
 */
package proguard.com.com.tanwan1;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltator.gamesdk.activity.TwCommonWebActivity;

public class NewsWebViewClient extends WebViewClient {
    public final NewsDialog newsDialog;

    public NewsWebViewClient(NewsDialog newsDialog) {
        this.newsDialog = newsDialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (newsDialog.getActivity() == null || newsDialog.getActivity().isFinishing()) {
            return true;
        }

        // 非当前页面地址则在新的网页界面中打开
        if (!url.equals(NewsDialog.getUrl(newsDialog))) {
            newsDialog.getActivity().startActivity(
                new Intent(newsDialog.getActivity(), TwCommonWebActivity.class).putExtra("url", url)
            );
        } else {
            view.loadUrl(url);
        }
        return true;
    }
}
