/*
 * WebView for in-app pages that links page back buttons to the host and sends file-chooser and
 * tel: requests to an OpenFileChooseProcessCallBack. The constructor's initSettings installs
 * PageLoadClient, FileChooserChromeClient, DownloadStartListener and a JavaScript bridge named
 * imagelistner. After each load, PageLoadClient injects scripts that route back-button clicks
 * through JavascriptBridge to jsCallBack. The host must pass its activity results to
 * handleFileChooseResult so the pending chooser callback is answered. The static accessors let the
 * chrome client and download listener read and set the instance fields.
 */
package proguard.com.com.eltator8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.eltator.gamesdk.callback.JavascriptInterCallBack;
import com.eltator.gamesdk.callback.OpenFileChooseProcessCallBack;

public  class FileChooserWebView extends WebView {
	public final Context context;
	/**
	 * Pending single-Uri chooser callback from the openFileChooser forms; cleared once answered.
	 */
	public ValueCallback<Uri> filePathCallback;
	/**
	 * Pending Uri[] chooser callback from onShowFileChooser; cleared once answered.
	 */
	public ValueCallback<Uri[]> filePathCallbacks;
	/**
	 * Set by goBackIfPossible so that the next shouldOverrideUrlLoading leaves the navigation to
	 * WebView.
	 */
	public boolean goingBack;
	public JavascriptInterCallBack jsCallBack;
	public OpenFileChooseProcessCallBack fileChooseCallBack;
	/**
	 * Guards loadUrlOnce; only loadBlankPage resets it.
	 */
	public  boolean loadingUrl = false;
	public FileChooserWebView(Context context) {
		super(context);
		this.context = context;
		initSettings();
	}

	public static ValueCallback setFilePathCallback(FileChooserWebView webView, ValueCallback callback) {
		webView.filePathCallback = callback;
		return callback;
	}

	public static OpenFileChooseProcessCallBack getFileChooseCallBack(FileChooserWebView webView) {
		return webView.fileChooseCallBack;
	}

	public static boolean setGoingBack(FileChooserWebView webView, boolean goingBack) {
		webView.goingBack = goingBack;
		return goingBack;
	}

	public static ValueCallback getFilePathCallbacks(FileChooserWebView webView) {
		return webView.filePathCallbacks;
	}

	public static ValueCallback setFilePathCallbacks(FileChooserWebView webView, ValueCallback callbacks) {
		webView.filePathCallbacks = callbacks;
		return callbacks;
	}

	public static Context getHostContext(FileChooserWebView webView) {
		return webView.context;
	}

	private void initSettings() {
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
				android.widget.RelativeLayout.LayoutParams.FILL_PARENT));
		this.getSettings()
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setSupportZoom(true);
		this.getSettings().setBuiltInZoomControls(true);
		this.getSettings().setUseWideViewPort(true);
		this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		this.getSettings().setLoadWithOverviewMode(true);
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Of the layout algorithms set in this method, this last one, NARROW_COLUMNS, is the one
		// that takes effect.
		this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		this.getSettings().setDomStorageEnabled(true);
		// Page script reaches the bridge as window.imagelistner, the name the injected back-button
		// scripts call.
		this.addJavascriptInterface(new JavascriptBridge(context),
				"imagelistner");

		this.setWebViewClient(new PageLoadClient());
		this.setWebChromeClient(new WebChromeClient());
		this.getSettings().setBlockNetworkImage(false);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// This replaces the plain WebChromeClient set above, so file-chooser and dialog handling
		// come from FileChooserChromeClient.
		this.setWebChromeClient(new FileChooserChromeClient(this));

		this.setDownloadListener(new DownloadStartListener(this));

		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			this.getSettings().setAllowUniversalAccessFromFileURLs(false);
			this.getSettings().setAllowFileAccessFromFileURLs(false);
		}
		this.getSettings().setAllowFileAccess(true);

	}
	public class JavascriptBridge {

		public JavascriptBridge(Context context) {
		}

		// Called by the injected page script when a back button is clicked
		@JavascriptInterface
		public void closeActivity() {
			Log.i("eltator", "JavascriptInterfaces -- openImage（）");
			// Calls from page script arrive on a WebView background thread, not the main thread,
			// so jsCallBack must switch threads before touching views. When jsCallBack is unset,
			// the click is ignored.
			if(jsCallBack!=null){
				jsCallBack.javascriptInterfacesListern();
			}
		}

	}
	private void injectBackButtonScript() {
		try {
			// Three scripts run in turn, one per class name. Each binds onclick of the first
			// element with that class to closeActivity. A class absent from the page makes only
			// that script fail inside the page.
			this
					.loadUrl("javascript:(function(){var btnback=document.getElementsByClassName(\"bnt-back\")[0];btnback.onclick=function(){window.imagelistner.closeActivity(); };})();");
				this
						.loadUrl("javascript:(function(){var btnback=document.getElementsByClassName(\"goBack\")[0];btnback.onclick=function(){window.imagelistner.closeActivity(); };})();");
			this
					.loadUrl("javascript:(function(){var btnback=document.getElementsByClassName(\"back\")[0];btnback.onclick=function(){window.imagelistner.closeActivity(); };})();");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("eltator", e.getMessage() + "---bnt-back is null");
		}
	}

	public static void injectBackButtonScriptInto(FileChooserWebView webView) {
		webView.injectBackButtonScript();
	}

	public static boolean isGoingBack(FileChooserWebView webView) {
		return webView.goingBack;
	}

	public static JavascriptInterCallBack getJsCallBack(FileChooserWebView webView) {
		return webView.jsCallBack;
	}

	private void setLoadUrl(String url) {
		this.loadUrl(url);
	}

	/**
	 * goingBack is set before goBack so the resulting load passes through shouldOverrideUrlLoading
	 * without being reloaded by hand.
	 */
	public void goBackIfPossible() {
		if (this.canGoBack()) {
			goingBack = true;
			this.goBack();
		}
	}
	/**
	 * Answers whichever chooser callback is pending, then clears it so it is answered once. With
	 * RESULT_OK only requestCode 0 is handled: the picked Uri, or null when data is null, goes to
	 * filePathCallback, and in a one-element array to filePathCallbacks. RESULT_CANCELED sends
	 * null to both. Any other combination leaves them pending.
	 */
	public void handleFileChooseResult(int requestCode,int resultCode, Intent data){
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) {
				if (filePathCallback != null) {

					Uri result = data == null || resultCode != Activity.RESULT_OK ? null
							: data.getData();
					filePathCallback.onReceiveValue(result);
					filePathCallback = null;
				}
				if (filePathCallbacks != null) {

					Uri result = data == null || resultCode != Activity.RESULT_OK ? null
							: data.getData();
					filePathCallbacks.onReceiveValue(new Uri[] { result });
					filePathCallbacks = null;
				}
			}
		} else if(resultCode == Activity.RESULT_CANCELED){
			if(filePathCallback!=null){
				filePathCallback.onReceiveValue(null);
				filePathCallback = null;
			}
			if (filePathCallbacks != null) {

				filePathCallbacks.onReceiveValue(null);
				filePathCallbacks = null;
			}

		}
	}
	/**
	 * Loads appUrl only on the first call; later calls do nothing until loadBlankPage clears the
	 * flag.
	 */
	public void loadUrlOnce (String  appUrl){
		if(!loadingUrl){
			loadingUrl = true;
			loadUrl(appUrl);
		}
	}
	public void loadBlankPage(){
		loadingUrl = false;
		loadUrl("about:blank");
	}
	class PageLoadClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.i("www","onPageFinished"+url);
			// Injection runs after every finished load because the hooked elements exist only once
			// the page is built.
			injectBackButtonScript();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("eltator", "NewWebViewClient url : " + url);
			// tel: links are not loaded; the text after the last slash goes to callPhone. Example:
			// tel:123 has no slash, so lastIndexOf is -1 and the whole string tel:123 is passed.
			if ("tel".equalsIgnoreCase(Uri.parse(url).getScheme())) {

				int lastIndexOf = url.lastIndexOf("/");
				String substring = url.substring(lastIndexOf+1);
				Log.e("mobile----------->",substring);
				if(!TextUtils.isEmpty(substring)){
					if(fileChooseCallBack!=null){
						fileChooseCallBack.callPhone(substring);
					}
				}
				return true;
			}

			// A load that follows goBackIfPossible is left to WebView (false) and clears the flag.
			// Any other URL is loaded into this same view and true is returned.
			if (goingBack) {
				goingBack = false;
				return false;
			}

			view.loadUrl(url);
			return true;
		}
	}
	public void setJavascriptInterCallBack(JavascriptInterCallBack callBack) {
		this.jsCallBack = callBack;
	}

	public void setOpenFileChooseProcessCallBack(OpenFileChooseProcessCallBack callBack) {
		this.fileChooseCallBack = callBack;
	}
}
