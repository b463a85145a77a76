/*
 * Keeps the notice dialog's web view on its own page. A navigation to the dialog's stored URL is
 * reloaded in place, and any other URL opens TwCommonWebActivity with that URL as the "url" extra.
 */
package proguard.com.com.eltator1;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltator.gamesdk.activity.TwCommonWebActivity;

public class NoticeWebViewClient extends WebViewClient {
    public final NoticeDialog dialog;

    public NoticeWebViewClient(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When the dialog is detached or its activity is finishing, nothing is loaded or launched,
        // yet true is still returned, so the navigation is simply dropped.
        if (this.dialog.getActivity() != null && !this.dialog.getActivity().isFinishing()) {
            if (!url.equals(NoticeDialog.getUrl(this.dialog))) {
                this.dialog.getActivity().startActivity(new Intent(this.dialog.getActivity(), TwCommonWebActivity.class).putExtra("url", url));
            } else {
                view.loadUrl(url);
            }
        }
        // Returning true tells the WebView that the app handled the URL and the view must not load
        // it itself.
        return true;
    }
}
