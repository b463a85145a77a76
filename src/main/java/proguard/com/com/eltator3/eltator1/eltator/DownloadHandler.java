/*
 * Download listener that logs the URL and opens it with an ACTION_VIEW intent started from the
 * fragment, so another app handles the download.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.eltator.gamesdk.utils.LogUtil;

/**
 * 个人中心网页里的下载链接交给系统（浏览器）去下载
 */
public class DownloadHandler implements DownloadListener {
    public final ChildPageWebViewFragment fragment;

    public DownloadHandler(ChildPageWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtil.e("eltator", "download url = " + url);
        // Any exception, such as no activity able to view the URL, is only printed, and the
        // download is dropped.
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
