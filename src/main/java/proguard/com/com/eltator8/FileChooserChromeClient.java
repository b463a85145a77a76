/*
 * Chrome client for FileChooserWebView that stores the page's file-chooser callback on the web
 * view and asks the registered OpenFileChooseProcessCallBack to pick a file. The openFileChooser
 * forms fill filePathCallback and onShowFileChooser fills filePathCallbacks.
 * FileChooserWebView.handleFileChooseResult later delivers the pick to whichever one is set. Alert
 * and confirm dialogs are logged, then handled by the default client.
 */
package proguard.com.com.eltator8;

import android.net.Uri;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 *
 * 支持的web文件选择
 *
 */
public class FileChooserChromeClient extends WebChromeClient {
	public final FileChooserWebView webView;
	public FileChooserChromeClient(FileChooserWebView webView) {
		this.webView = webView;
	}
	/**
	 * Each overload saves the single-Uri callback and, when a chooser callback is registered,
	 * forwards a null WebView and an accept type, which is empty in this form.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadFile) {
		Log.i("test", "openFileChooser 2");
		FileChooserWebView.setFilePathCallback(webView, uploadFile);
		if(FileChooserWebView.getFileChooseCallBack(webView)!=null){
			FileChooserWebView.getFileChooseCallBack(webView).openFileChoose(null, FileChooserWebView.getFilePathCallbacks(webView), "");
		}
	}

	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
		Log.i("test", "openFileChooser 1");
		FileChooserWebView.setFilePathCallback(webView, uploadFile);
		if(FileChooserWebView.getFileChooseCallBack(webView)!=null){
			FileChooserWebView.getFileChooseCallBack(webView).openFileChoose(null, FileChooserWebView.getFilePathCallbacks(webView), acceptType);
		}
	}

	/**
	 * capture is not used, so this form behaves like the two-argument one.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
								String capture) {
		FileChooserWebView.setFilePathCallback(webView, uploadFile);
		if(FileChooserWebView.getFileChooseCallBack(webView)!=null){
			FileChooserWebView.getFileChooseCallBack(webView).openFileChoose(null, FileChooserWebView.getFilePathCallbacks(webView), acceptType);
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
							 JsResult result) {
		Log.i("www","onJsAlert"+url+"---"+message+"---"+result.toString());
		return  super.onJsAlert(view, url, message, result);
	}
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
							   JsResult result) {
		Log.i("www","onJsConfirm"+url+"---"+message+"---"+result.toString());
		return  super.onJsConfirm(view, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile,
									 FileChooserParams fileChooserParams) {
		// Returning true tells WebView that this code handles the choice, so uploadFile must later
		// receive a value, which handleFileChooseResult supplies. fileChooserParams is not read
		// and the accept type passed on is empty.
		FileChooserWebView.setFilePathCallbacks(this.webView, uploadFile);
		if(FileChooserWebView.getFileChooseCallBack(this.webView)!=null){
			FileChooserWebView.getFileChooseCallBack(this.webView).openFileChoose(webView, FileChooserWebView.getFilePathCallbacks(this.webView), "");
		}
		return true;
	}
}
