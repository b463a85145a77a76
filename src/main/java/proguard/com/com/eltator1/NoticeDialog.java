/*
 * Shows a web notice in a dialog. show() stores its tag as the page URL, initView() loads that URL
 * into the web view, and NoticeWebViewClient reads it back through getUrl() to tell the notice
 * page from other links. The close icon is wired to DialogCloseClickListener. The title bar gets a
 * fixed colour except for the listed channels.
 */
package proguard.com.com.eltator1;

import android.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

public class NoticeDialog extends BaseDialogFragment {
    public WebView webView;
    public TextView titleText;
    public ImageView closeIcon;
    public String url;

    public static String getUrl(NoticeDialog dialog) {
        return dialog.url;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_notice_beforelogin";
    }

    @Override
    public void initView(View view) {
        this.webView = (WebView) view.findViewById(TwUtils.addRInfo("id", "eltator_webview_notice"));
        this.closeIcon = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        this.closeIcon.setOnClickListener(new DialogCloseClickListener(this));
        // Loads whatever show() stored, so the dialog must be opened through show() with the page
        // URL as the tag; otherwise url is null here.
        this.webView.loadUrl(this.url);
        // The client keeps the notice URL inside this web view and sends other links to a separate
        // activity.
        this.webView.setWebViewClient(new NoticeWebViewClient(this));
        this.titleText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        // Channel IDs "1" and "68", and channels that ChannelControlManager accepts, keep the
        // layout's own title background; any other channel gets the fixed colour.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            this.titleText.setBackgroundColor(-13399572);
        }
    }

    // The tag passed to show() is the URL loaded by the web view.
    @Override
    public void show(FragmentManager fragmentManager, String url) {
        super.show(fragmentManager, url);
        this.url = url;
        Log.e("GameSdk", url);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.i("GameSdk", "news dialog dismiss");
    }
}
