/*
 * Handles the back key for ChildPageWebViewFragment, going back in the WebView's history first and
 * closing the fragment only when there is no page to return to.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.view.KeyEvent;
import android.view.View;

/**
 * 点击物理返回键的事件监听，处理 WebView 的返回
 */
public class WebBackKeyListener implements View.OnKeyListener {

    public final ChildPageWebViewFragment fragment;

    public WebBackKeyListener(ChildPageWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the first key-down is acted on and consumed; repeats and the key-up return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (ChildPageWebViewFragment.getWebView(fragment) != null && ChildPageWebViewFragment.getWebView(fragment).canGoBack()) {
                ChildPageWebViewFragment.getWebView(fragment).goBack();
            } else {
                fragment.getFragmentManager().popBackStack();
            }
            return true;
        }
        return false;
    }
}
