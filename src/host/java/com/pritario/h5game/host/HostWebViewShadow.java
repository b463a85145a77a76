package com.pritario.h5game.host;

import android.app.Activity;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView, printing each URL the app loads (pages and javascript: calls) and each JS object it adds. */
@Implements(WebView.class)
public class HostWebViewShadow extends ShadowWebView {
    @RealObject
    private WebView webView;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        // an activity's own page (the game's, or a page of the app's web activities), else a page in a dialog
        String which = webView.getContext() instanceof Activity && ((Activity) webView.getContext()).getWindow().getDecorView() == webView.getRootView() ? "[page]" : "[dialog page]";
        HostScreen.print(which + (url.startsWith("javascript:") ? " runs " : " loads ") + url);
    }

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        HostScreen.print("[page] gets JS object window." + name + " (" + object.getClass().getSimpleName() + ")");
    }
}
