package com.eltator.gamesdk.callback;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Lets the host pick a file for a page's file input, or dial a tel: link.
 */
public interface OpenFileChooseProcessCallBack {
    void openFileChoose(WebView webView, ValueCallback<Uri[]> filePathCallbacks, String acceptType);

    void callPhone(String phone);
}
