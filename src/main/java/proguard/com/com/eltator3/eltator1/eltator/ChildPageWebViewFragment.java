/*
 * Hosts a WebView in a screen with a title bar and loads either a URL or an HTML fragment, both
 * taken from the fragment arguments. onCreateView binds the views. onViewCreated applies the
 * title-bar arguments and then builds and configures the WebView, and onDestroy tears it down.
 * URLs get appid and sessionid query parameters from TwBaseInfo before loading. JsBridge adds the
 * same parameters to links it opens, but only when their host matches the argument URL. Static
 * setters store the file-chooser callbacks in two fields, and onActivityResult answers and clears
 * them after launchFileChooser's chooser returns.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.TwUtils;

public class ChildPageWebViewFragment extends AbsFragmentController implements View.OnClickListener {
    /**
     * Argument keys read through getArguments(). KEY_URL takes priority, and KEY_HTML_CONTENT is
     * used only when the URL is empty or absent.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_HTML_CONTENT = "html_content";
    public static final String KEY_TITLE = "title";
    public static final String KEY_HIDE_TITLE_BAR = "hide_titleBar";
    public RelativeLayout titleBar;
    public TextView titleView;
    public ImageView backButton;
    public FrameLayout webContainer;
    public WebView webView;
    public ProgressBar progressBar;

    /**
     * Pending file-chooser callbacks, one taking a single Uri and one taking a Uri array. Each is
     * answered once and then set to null so a later result is not delivered to it again.
     */
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbacks;
    //包装成带移动端viewport的完整页面
    private String wrapHtml(String html){
        // Makes a bare body fragment render at device width with images scaled down to fit. For
        // example "<p>hi</p>" becomes a full html/head/body document carrying the viewport meta
        // tag and the img style.
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append("<html>");
        sbBuilder.append("<head>");
        sbBuilder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> ");
        sbBuilder.append("<style>img{max-width: 100%; width:auto; height:auto;}</style>");
        sbBuilder.append("</head>");
        sbBuilder.append("<body>");
        sbBuilder.append(html);
        sbBuilder.append("</body>");
        sbBuilder.append("</html>");
        return sbBuilder.toString();
    }


    /**
     * Static helpers give other classes access to this fragment's private file-chooser launcher,
     * its private auth-parameter method, its WebView and progress bar, and its callback fields.
     * Each setter returns the callback it stored.
     */
    public static void openFileChooser(ChildPageWebViewFragment fragment) {
        fragment.launchFileChooser();
    }

    public static ValueCallback setUploadMessage(ChildPageWebViewFragment fragment, ValueCallback callback) {
        fragment.filePathCallback = callback;
        return callback;
    }

    public static ValueCallback setUploadMessageAboveL(ChildPageWebViewFragment fragment, ValueCallback callbacks) {
        fragment.filePathCallbacks = callbacks;
        return callbacks;
    }

    public static WebView getWebView(ChildPageWebViewFragment fragment) {
        return fragment.webView;
    }

    public static ProgressBar getProgressBar(ChildPageWebViewFragment fragment) {
        return fragment.progressBar;
    }

    public static String withAuthParams(ChildPageWebViewFragment fragment, String url) {
        return fragment.appendAuthParams(url);
    }

    private void initTitleBar() {
        // Expects the fragment to have been created with an arguments Bundle. The hide flag
        // defaults to false, so the title bar stays visible unless asked otherwise, and a missing
        // title shows empty text.
        Bundle bundle = getArguments();
        boolean isHide = bundle.getBoolean(KEY_HIDE_TITLE_BAR, false);
        if (isHide) {
            titleBar.setVisibility(View.GONE);
        }

        String titleText = bundle.getString(KEY_TITLE, "");
        titleView.setText(titleText);
    }

    //拼上appid和sessionid
    private String appendAuthParams(String url){

        int queryIndex = url.indexOf("?");
        int hashIndex = url.indexOf("#");

        // With a fragment present, the parameters are first placed before the '#'. They are joined
        // with '&' if a '?' comes before the '#', and with '?' otherwise. split with limit -1
        // keeps an empty fragment, as in "a#".
        if((url.contains("#"))){
            if (queryIndex != -1 && queryIndex < hashIndex) {
                url = url.split("#")[0] + "&appid=" + TwBaseInfo.gAppId + "&sessionid=" + TwBaseInfo.gSessionObj.getSessionid() + "#" +
                    url.split("#", -1)[1];
            } else {
                url = url.split("#")[0] + "?appid=" + TwBaseInfo.gAppId + "&sessionid=" + TwBaseInfo.gSessionObj.getSessionid() + "#" +
                    url.split("#", -1)[1];
            }

        }

        // Then the parameters are appended to the end of the string built so far. '&' is used only
        // when the input had a '?' and the last '?' now sits after the input's '#' position.
        if(queryIndex != -1){
           int lastQueryIndex = url.lastIndexOf("?");
           if(lastQueryIndex != -1 && lastQueryIndex >hashIndex){
               url = url + "&appid=" + TwBaseInfo.gAppId + "&sessionid=" + TwBaseInfo.gSessionObj.getSessionid();
           }else{
               url = url + "?appid=" + TwBaseInfo.gAppId + "&sessionid=" + TwBaseInfo.gSessionObj.getSessionid();
           }
        }else{
            url = url + "?appid=" + TwBaseInfo.gAppId + "&sessionid=" + TwBaseInfo.gSessionObj.getSessionid();
        }
        return url;
    }


    private void initWebView() {

        // A new WebView is created on every view creation and replaces whatever the container
        // held. Without a container it is still configured and loaded but never shown.
        webView = new WebView(getActivity());
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (webContainer != null) {
            
            webContainer.removeAllViews();
            webContainer.addView(webView);
        }

        //启用javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        //支持缩放
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        //适配屏幕宽度
        webView.getSettings().setUseWideViewPort(true);

        //将文字部分做一下缩放，适配屏幕大小
        //系统版本低于19（4.4以下）用SINGLE_COLUMN，否则用TEXT_AUTOSIZING。
        if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }else{
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        webView.getSettings().setLoadWithOverviewMode(true);
        //图片不阻塞问题
        webView.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, compatibility mode lets some HTTP resources load inside HTTPS
            // pages.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page scripts reach JsBridge as the global object centerTwSDK. On API 17 and above, only
        // its @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "centerTwSDK");

        String url = getArguments().getString(KEY_URL, "");
        if (TextUtils.isEmpty(url)) {
            String htmlContent = getArguments().getString(KEY_HTML_CONTENT, "");
            // A null base URL makes the wrapped HTML load with an about:blank origin.
            webView.loadDataWithBaseURL(null, wrapHtml(htmlContent), "text/html", "utf-8", null);
        } else {
            //拼上sessionid和appid
            String authUrl = appendAuthParams(url);
            webView.loadUrl(authUrl);
        }

        // The page client, chrome client, download listener and key listener each receive this
        // fragment so they can reach it through the static helpers.
        webView.setWebViewClient(new ChildPageWebViewClient(this));
        webView.setWebChromeClient(new ChildPageWebChromeClient(this));
        webView.setDownloadListener(new DownloadHandler(this));

        //禁止file协议下的js跨域访问
        if (android.os.Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        webView.setOnKeyListener(new WebBackKeyListener(this));
    }

    /**
     * An inner class, so its methods can use the enclosing fragment's appendAuthParams, isSameHost
     * and startActivity. The Context passed to the constructor is ignored. WebView calls these
     * methods on a background thread, not the UI thread.
     */
    public class JsBridge {
        public JsBridge(Context con) {

        }

        @JavascriptInterface
        public void openExternalBrowser(String url) {
            // ACTION_VIEW lets the system pick an app for the link. Auth parameters are added only
            // for the argument URL's host, so links to other hosts are opened exactly as given.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            LogUtil.e("eltator", "openExternalBrowser = " + url);
            String authUrl = isSameHost(url) ? appendAuthParams(url) : url;
            LogUtil.e("eltator", "打开外部浏览器 = " + authUrl);
            Uri content_url = Uri.parse(authUrl);
            intent.setData(content_url);
            startActivity(intent);

        }

        @JavascriptInterface
        public void openInnerBrowser(String url) {
            LogUtil.e("eltator", "openInnerBrowser = " + url);
            String authUrl = isSameHost(url) ? appendAuthParams(url) : url;
            LogUtil.e("eltator", "打开内部webview = " + authUrl);

            // The same host rule applies, and the result is opened in TwCommonWebActivity under
            // the "url" extra.
            Intent intent = new Intent(getActivity(), TwCommonWebActivity.class);
            intent.putExtra("url", authUrl);
            getActivity().startActivity(intent);
        }


    }

    private boolean isSameHost(String url) {
        // Hosts are compared ignoring case. When the page came from HTML content, KEY_URL is empty
        // and its host is null, so the result is always false. A URL with no host also gives
        // false.
        String host = Uri.parse(getArguments().getString(KEY_URL, "")).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void launchFileChooser() {
        // Accepts any openable content type and uses request code 0, which onActivityResult checks
        // for.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "选择操作"), 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK with request 0, data.getData() is passed on and may be null, so the array
        // callback can receive a one-element array holding null. RESULT_CANCELED sends null to
        // both callbacks. Any other result code leaves both pending.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                if (filePathCallback != null) {
                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                }

                if (null != filePathCallbacks) {
                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    filePathCallbacks.onReceiveValue(new Uri[]{result});
                    filePathCallbacks = null;
                }
            }

        } else if(resultCode == Activity.RESULT_CANCELED){
            if(filePathCallback != null){
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }

            if(filePathCallbacks != null){
                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the view was never created, the null webView or webContainer throws and is caught
        // here. Clearing webView afterwards makes onClick fall back to popping the back stack.
        try {

            webView.stopLoading();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webContainer.removeAllViews();
            webView.destroy();
            webView = null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps rely on the views bound in onCreateView, which runs earlier.
        initTitleBar();
        initWebView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resource ids are looked up at runtime through TwUtils.addRInfo from a type name and a
        // resource name.
        View view = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout","eltator_fragment_child_page_webview"), container, false);
        titleBar = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_rl_title_bar"));
        titleView = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_tv_title"));
        backButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_iv_back"));
        webContainer = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_fl_webview"));
        progressBar = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_webview_progress"));
        backButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // The back button first walks the WebView's history. Only when there is none does it pop
        // this fragment off the back stack.
        if (v == backButton) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public AbsViewModel provide() {
        // This screen uses no view model.
        return null;
    }
}
