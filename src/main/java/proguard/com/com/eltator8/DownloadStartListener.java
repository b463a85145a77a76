/*
 * Passes WebView downloads to the system: the URL is wrapped in an ACTION_VIEW intent and started
 * from the web view's host context. The user agent, content disposition, MIME type and length are
 * not used.
 */
package proguard.com.com.eltator8;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;

public class DownloadStartListener implements DownloadListener {
	public final FileChooserWebView webView;

	public DownloadStartListener(FileChooserWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Uri uri = Uri.parse(url);
		Log.i("eltator", "DownloadListener uri : " + uri);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// startActivity throws ActivityNotFoundException when no installed app handles the URI.
		FileChooserWebView.getHostContext(webView).startActivity(intent);
	}
}
