/*
 * Hosts the game in a full-screen landscape WebView and bridges it to a native game SDK. Start-up
 * runs in a fixed order. onCreate builds the window and the WebView and shows the SDK agreement.
 * Accepting the agreement initialises the SDK, and only the SDK's init callback configures the
 * WebView and loads the login page. SDK callbacks go to the login and purchase singletons, and
 * results come back as EventBus events, which onMessageEvent turns into calls to named JavaScript
 * functions on the page.
 */
package com.pritario.h5game.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.pritario.h5game.common.BaseActivity;
import com.pritario.h5game.common.EventParam;
import com.pritario.h5game.sdk.DevInfo;
import com.pritario.h5game.sdk.LoginXJ;
import com.pritario.h5game.sdk.PurchaseXJ;
import com.pritario.h5game.utils.InputManagerUtils;
import com.pritario.h5game.x5WebView.AndroidBug5497Workaround;
import com.pritario.h5game.x5WebView.BaseJsObject;
import com.eltator.game.sdk.TwSDKAgreementCallBack;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.gamesdk.OpenAPI;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.callback.AuthenticationCallBack;
import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.TwUser;
import com.ysqq.mobile.fgcq.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MainActivity extends BaseActivity implements DownloadListener {
    /**
     * Set in onCreate to the most recently created activity.
     */
    public static MainActivity instance;

    /**
     * Display height read once in onCreate.
     */
    private int mScreenHeight;

    /**
     * Y coordinate, in view pixels, of the last ACTION_DOWN on the WebView.
     */
    private int touchPosition;
    private WebView webView;
    /**
     * When true, the next onResume hides the soft keyboard and resets this to false.
     */
    private boolean shouldHideSoftKeyboard = false;
    /**
     * These three singletons are captured when the activity is constructed, so each later call
     * here goes to the same instances.
     */
    private LoginXJ login = LoginXJ.getInstance();
    private PurchaseXJ purchase = PurchaseXJ.getInstance();
    private OpenAPI sdk = TwAPI.getInstance();

    /**
     * Runs from the SDK's onInitResult, after onCreate has created webView. The bridge, settings
     * and clients are all in place before the caller loads the login page.
     */
    private void init() {
        DevInfo.getInstance().setActivity(this);
        login.setWebView(this.webView);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Page scripts see this object as window.Native. It has to be added before loadUrl so that
        // the first page can use it.
        this.webView.addJavascriptInterface(new BaseJsObject(getApplicationContext(), this.webView), "Native");
        initSettings();
        setWebViewClient();
        setWebChromeClient();
        this.webView.setBackgroundColor(Color.parseColor("#00000000"));
        this.webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every other action returns without
                // requesting focus. All paths return false, so the WebView still handles the touch
                // itself.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only ACTION_DOWN records the position. ACTION_UP goes on to the focus
                        // check and leaves the position unchanged.
                        MainActivity.this.touchPosition = (int) motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        return false;
                }
                // Make sure the WebView takes focus on touch so the soft keyboard can reach it
                if (!view.hasFocus()) {
                    view.requestFocus(163);
                    return false;
                }
                return false;
            }
        });
        this.webView.setDownloadListener(this);
    }

    private void initSettings() {
        // Before KitKat, image loading starts off and onPageFinished turns it on once the page has
        // loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            this.webView.getSettings().setLoadsImagesAutomatically(false);
        }
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        // The app cache directory serves as both the app-cache path and the database path.
        String absolutePath = getApplicationContext().getCacheDir().getAbsolutePath();
        this.webView.getSettings().setAppCachePath(absolutePath);
        this.webView.getSettings().setDatabasePath(absolutePath);
        this.webView.getSettings().setAllowFileAccess(true);
        // File URLs may not read other files or cross-origin resources, while plain file access
        // and content URIs stay allowed.
        this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.webView.getSettings().setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some insecure sub-resources, which the
            // default mode would block.
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void setWebChromeClient() {
        this.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceId) {
                // Both console callbacks print page console output to standard output with the
                // same prefix. This older overload covers WebView versions that call it instead of
                // the ConsoleMessage form.
                System.out.println("typescript:" + message);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                System.out.println("typescript:" + consoleMessage.message());
                // Returning the superclass result keeps the default console handling as well as
                // the print.
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    private void setWebViewClient() {
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Turns image loading back on only if initSettings switched it off, which happens
                // below KitKat.
                if (!MainActivity.this.webView.getSettings().getLoadsImagesAutomatically()) {
                    MainActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Only a failure of the login page URL triggers a tip and a reload; other failing
                // URLs get just the default handling. A reload that fails again can reach this
                // method again, so retries go on while the network stays down.
                if (failingUrl.equals("https://game-login.example/login/login")) {
                    LoginXJ.getInstance().showTip("无网络，尝试重连");
                    webView.loadUrl(failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every SSL error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // A null result means the interceptor has nothing for this request, so the WebView
                // fetches it over the network as usual.
                WebResourceResponse interceptRequest = WebViewCacheInterceptorInst.getInstance().interceptRequest(webResourceRequest);
                if (interceptRequest == null) {
                    return null;
                }
                // Cross-origin headers are added only when the intercepted response carries none.
                // A response that already has headers is returned unchanged.
                if (interceptRequest.getResponseHeaders() == null) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Headers", "X-Requested-With");
                    headers.put("Access-Control-Allow-Methods", "PUT,POST,GET,DELETE,OPTIONS");
                    headers.put("Access-Control-Allow-Origin", "*");
                    interceptRequest.setResponseHeaders(headers);
                }
                return interceptRequest;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // The URL-only overload returns the interceptor result directly and never adds
                // headers.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
            }
        });
    }

    /**
     * Reached only through the agreement's onAccept. It fixes the SDK to landscape and then
     * registers callbacks that pass each SDK result to the login or purchase singleton.
     */
    public void createGameSDK(Bundle bundle) {
        this.sdk.setScreenOrientation(TwAPI.SCREEN_ORIENTATION_LANDSCAPE);
        this.sdk.initSDK(this, bundle, new TwSDKCallBack() {

            @Override
            public void onDeleteAccountResult(boolean isSuccess) {
                Log.e("eltator", "onDeleteAccountResult " + isSuccess);
            }

            @Override
            public void onExitResult(boolean isSuccess) {
                // A failed exit leaves the game running. On success the login helper is told
                // first, then the activity finishes and the process ends.
                if (isSuccess) {
                    MainActivity.this.login.exitGame();
                    MainActivity.this.finish();
                    System.exit(0);
                }
            }

            @Override
            public void onExtension(ExtensionBean extensionBean) {
            }

            @Override
            public void onInitResult(int resultCode) {
                // init and the page load run for any resultCode, including a failing one.
                MainActivity.this.init();
                MainActivity.this.webView.loadUrl("https://game-login.example/login/login");
                Log.i("", "初始化成功");
            }

            @Override
            public void onLoginResult(TwUser twUser) {
                // The user is stored before the branch, so login keeps the latest TwUser even when
                // the attempt failed.
                MainActivity.this.login.user = twUser;
                if (twUser.isSuc()) {
                    MainActivity.this.login.loginSucc(twUser);
                    Log.i("", "登录SDK成功");
                    return;
                }
                MainActivity.this.login.loginFail();
                Log.i("", "登录SDK失败");
            }

            @Override
            public void onLogoutResult(int resultCode) {
                MainActivity.this.login.exitLogout();
            }

            @Override
            public void onPayResult(int resultCode) {
                MainActivity.this.purchase.payResult(resultCode);
            }
        });
        this.sdk.setAuthenticationCallBack(new AuthenticationCallBack() {

            @Override
            public void realNameAuthenticatError(int code, String msg) {
            }

            @Override
            public void realNameAuthenticatSucc(int code, String msg) {
                // The message is parsed as JSON. Malformed JSON only prints a stack trace and the
                // callback returns normally.
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    jsonObject.optInt("code");
                    jsonObject.optInt("age");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The login helper sees the result before the superclass does.
        this.login.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.login.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override 
    protected void onCreate(Bundle bundle) {
        // Window features have to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        instance = this;
        // The height comes from the default display at creation time and is not refreshed on later
        // configuration changes.
        this.mScreenHeight = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events only
        // while this activity is alive.
        EventBus.getDefault().register(this);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setFitsSystemWindows(true);

        // From Android P, the status bar is translucent and content may extend into a display
        // cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }

        this.login.setActivity(this);
        this.purchase.setActivity(this);
        // From here on webView exists, but it has no settings, clients or JavaScript bridge until
        // the SDK init callback runs init.
        this.webView = new WebView(this);
        setContentView(this.webView);
        this.webView.setBackgroundResource(R.mipmap.game_bg);
        // Starts the chain of agreement, then SDK initialisation, then WebView set-up. The
        // saved-state bundle is passed through to initSDK.
        showAgreement(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first, so no event reaches onMessageEvent, which uses webView
        // without a null check, after webView has been destroyed. Nulling the field makes the null
        // checks in onPause and onResume skip it.
        EventBus.getDefault().unregister(this);
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        this.login.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The download URL is handed to another app through ACTION_VIEW. NEW_TASK starts that app
        // in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed and passed to the SDK exit flow instead of
        // Activity's default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        this.login.exitGameSDK();
        return true;
    }

    /**
     * MAIN delivers events on the UI thread, where loadUrl has to be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventParam eventParam) {
        if (eventParam.getType() == EventParam.LOGIN_SUCCESS) {
            // Each argument is quoted with JSONObject.quote, so it reaches the page as one
            // JavaScript string literal. LOGIN_SUCCESS and LOGIN_FAIL both call loginSDK.
            this.webView.loadUrl("javascript:window['loginSDK'](" + JSONObject.quote(eventParam.getArgs().toString()) + ")");
        } else if (eventParam.getType() == EventParam.LOGIN_FAIL) {
            this.webView.loadUrl("javascript:window['loginSDK'](" + JSONObject.quote(eventParam.getArgs().toString()) + ")");
        } else if (eventParam.getType() == EventParam.LOGOUT) {
            // Each remaining type maps to a single page function in the same way; types that are
            // not listed do nothing.
            this.webView.loadUrl("javascript:window['receiveLogout'](" + JSONObject.quote(eventParam.getArgs().toString()) + ")");
        } else if (eventParam.getType() == EventParam.IDENTIFICATION) {
            this.webView.loadUrl("javascript:window['onIdentification'](" + JSONObject.quote(eventParam.getArgs().toString()) + ")");
        } else if (eventParam.getType() == EventParam.PAY_RESULT) {
            this.webView.loadUrl("javascript:window['onPayResult'](" + JSONObject.quote(eventParam.getArgs().toString()) + ")");
        } else if (eventParam.getType() == EventParam.EXIT_GAME) {
            this.webView.loadUrl("javascript:window['onExitGame'](" + JSONObject.quote(eventParam.getArgs().toString()) + ")");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.login.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // The login helper is paused before the activity and the WebView; onResume resumes the
        // activity first and the login helper after it.
        this.login.onPause();
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.login.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        this.login.onRestart();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.login.onResume();
        // The flag is cleared after use, so the keyboard is hidden once per time it is set.
        if (this.shouldHideSoftKeyboard) {
            InputManagerUtils.hideSoftKeyboard(this);
            this.shouldHideSoftKeyboard = false;
        }
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // The login helper writes its state into the bundle before the superclass saves it.
        this.login.onSaveInstanceState(bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.login.onStart();
    }

    @Override
    protected void onStop() {
        this.login.onStop();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system UI visibility flags are applied again every time the window regains focus, on
        // KitKat and later.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * createGameSDK is reached only through onAccept. Until the agreement is accepted, the SDK is
     * not initialised and no page loads.
     */
    public void showAgreement(final Bundle bundle) {
        this.sdk.showAgreement(this, new TwSDKAgreementCallBack() {

            @Override
            public void onAccept() {
                Log.i("", "同意协议 ");
                MainActivity.this.createGameSDK(bundle);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the SDK exit flow is requested after it.
        super.onBackPressed();
        login.exitGameSDK();
    }
}
