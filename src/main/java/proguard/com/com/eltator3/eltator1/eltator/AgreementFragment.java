/*
 * Shows the service and privacy agreements in a WebView that is built in code and placed in a
 * container. When the view is created, loadAgreement reads the cached init JSON from shared
 * preferences and picks the two agreement URLs out of its keyword list. It tags each URL with
 * isTop=0 and opens the service page first. AgreementRadioListener switches the same WebView
 * between serverUrl and privacyUrl, so both URLs must be filled before the radio group is used.
 * onDestroy stops the WebView and releases it.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.List;

/**
 * 协议
 */
public class AgreementFragment extends AbsFragmentController implements View.OnClickListener {

    /**
     * Inflated once and reused; the radio listener is attached again on every onCreateView.
     */
    public View rootView;
    public ImageView backButton;
    public RadioGroup radioGroup;
    public FrameLayout webContainer;

    public WebView webView;

    public String serverUrl;
    public String privacyUrl;

    // 静态访问方法
    public static String serverUrlOf(AgreementFragment fragment) {
        return fragment.serverUrl;
    }

    public static WebView webViewOf(AgreementFragment fragment) {
        return fragment.webView;
    }

    public static String privacyUrlOf(AgreementFragment fragment) {
        return fragment.privacyUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout", "eltator_fragment_agreement"), container, false);

            backButton = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_back"));
            radioGroup = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_rg_agreement"));
            webContainer = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_fl_webview"));

            if (backButton != null) {
                backButton.setOnClickListener(this);
            }
        }

        // Null checks keep a layout without these ids from crashing the setup.
        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(new AgreementRadioListener(this));
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadAgreement();
    }

    private void loadAgreement() {
        // Any previous WebView is detached and destroyed before a new one is made, so the
        // container never holds more than one.
        if (webView != null) {
            if (webContainer != null) {
                webContainer.removeView(webView);
            }
            webView.destroy();
        }
        webView = new WebView(getActivity());
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        if (webContainer != null) {
            // Clearing the container before adding leaves the new WebView as its only child.
            webContainer.removeAllViews();
            webContainer.addView(webView);
        }

        // JavaScript, zoom and wide-viewport overview layout are turned on so agreement pages fit
        // the screen and can be zoomed.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setBlockNetworkImage(false);

        try {

            // Defaults to an empty string when nothing is cached, which skips parsing and leaves
            // both URLs unchanged.
            String initbeforeString = (String) SPUtils.get(getActivity(), "initbeforebean数据", "");
            if (!TextUtils.isEmpty(initbeforeString)) {
                InitBeforeBean initBeforeBean = JsonUtils.fromJson(initbeforeString, InitBeforeBean.class);
                if (initBeforeBean.getData().getUserOnceDetail() != null) {
                    List<InitBeforeBean.DataDTO.UserOnceDetailDTO.Keyword> keywordList = initBeforeBean.getData().getUserOnceDetail().getKeyword();
                    // Each keyword entry is checked against both names, so a later match
                    // overwrites an earlier one and one entry whose name holds both words sets
                    // both URLs.
                    for (int i = 0; i < keywordList.size(); i++) {
                        if (keywordList.get(i).getName().contains("服务")) {
                            serverUrl = keywordList.get(i).getUrl();
                            // Adds the flag with the right separator: "page" becomes
                            // "page?isTop=0" and "page?a=1" becomes "page?a=1&isTop=0".
                            if (serverUrl.contains("?")) {
                                serverUrl = serverUrl + "&isTop=0";
                            } else {
                                serverUrl = serverUrl + "?isTop=0";
                            }
                        }
                        if (keywordList.get(i).getName().contains("隐私")) {
                            privacyUrl = keywordList.get(i).getUrl();
                            if (privacyUrl.contains("?")) {
                                privacyUrl = privacyUrl + "&isTop=0";
                            } else {
                                privacyUrl = privacyUrl + "?isTop=0";
                            }
                        }
                    }

                }

            }

        } catch (Exception e) {
            // A parse failure is only printed, and the service URL is still loaded with whatever
            // value it already held.
            e.printStackTrace();
        }


        // The service agreement is the page shown first.
        webView.loadUrl(serverUrl);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Teardown order is: stop loading, drop child views, detach from the container, then
        // destroy; the try keeps any exception from escaping onDestroy.
        try {
            // 停止加载页面
            webView.stopLoading();
            // 清除所有的视图和回调
            webView.removeAllViewsInLayout();
            webView.removeAllViews();

            webContainer.removeAllViews();
            // 释放WebView资源
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AbsViewModel provide() {
        // This screen uses no view model.
        return null;
    }
}
