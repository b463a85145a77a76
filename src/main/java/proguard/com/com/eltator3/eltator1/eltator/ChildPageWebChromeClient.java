/*
 * Routes WebView file-chooser requests and page progress back to ChildPageWebViewFragment. Each
 * chooser entry point stores the WebView's callback in the fragment through a static setter, then
 * asks the fragment to open its chooser. The array callback from onShowFileChooser and the
 * single-Uri callbacks from the openFileChooser overloads go to separate setters. Progress updates
 * drive the fragment's progress bar, and JS alert and confirm calls are only logged before default
 * handling.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.eltator.gamesdk.utils.LogUtil;

public class ChildPageWebChromeClient extends WebChromeClient {

    public final ChildPageWebViewFragment fragment;

    public ChildPageWebChromeClient(ChildPageWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        ChildPageWebViewFragment.setUploadMessageAboveL(fragment, filePathCallback);
        ChildPageWebViewFragment.openFileChooser(fragment);
        // Returning true tells WebView that filePathCallback will be answered by the app instead
        // of by default handling.
        return true;
    }

    // 旧版 WebView 按方法名调用的文件选择回调
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        LogUtil.i("test", "openFileChooser 2");
        ChildPageWebViewFragment.setUploadMessage(fragment, valueCallback);
        ChildPageWebViewFragment.openFileChooser(fragment);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        ChildPageWebViewFragment.setUploadMessage(fragment, valueCallback);
        ChildPageWebViewFragment.openFileChooser(fragment);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        LogUtil.i("test", "openFileChooser 1");
        ChildPageWebViewFragment.setUploadMessage(fragment, valueCallback);
        ChildPageWebViewFragment.openFileChooser(fragment);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        LogUtil.i("www", "onJsAlert" + url + "---" + message + "---" + result.toString());
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        LogUtil.i("www", "onJsConfirm" + url + "---" + message + "---" + result.toString());
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden; onPageStarted in ChildPageWebViewClient shows it again for the
        // next load.
        if (newProgress == 100) {
            ChildPageWebViewFragment.getProgressBar(fragment).setVisibility(View.GONE);
        }
        // Progress is still written after hiding, so the bar holds 100 until the next load reports
        // a new value.
        ChildPageWebViewFragment.getProgressBar(fragment).setProgress(newProgress);
    }
}
