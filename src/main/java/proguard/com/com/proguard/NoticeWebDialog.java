/*
 * Shows a closable web page in a dialog. The caller passes the page address as the tag argument of
 * show, which also stores it in url. initView then loads that address and installs a
 * WebViewClient: links back to the same address stay inside the dialog, and any other address
 * opens in a separate web activity. For channels other than "1" and "68", when isEltator() is
 * false, the title bar gets a fixed color.
 */
package proguard.com.com.proguard;

import android.app.FragmentManager;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

public class NoticeWebDialog extends BaseDialogFragment {

    public WebView webView;
    public ImageView closeButton;
    public String url;
    public TextView titleText;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_notice_beforelogin";
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.i("eltator", "news dialog dismiss");
    }

    @Override
    public void initView(View view) {
        webView = (WebView) view.findViewById(TwUtils.addRInfo("id", "eltator_webview_notice"));
        closeButton=view.findViewById(TwUtils.addRInfo("id","eltator_iv_close_dia"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeWebDialog.this.dismiss();
            }
        });
        // show assigns url right after super.show, which only commits the fragment transaction, so
        // url is already set when the view is built and this line runs.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating on its own. If the activity is
                // missing or finishing, the link is simply not followed.
                if (getActivity()!=null&&!getActivity().isFinishing()) {
                    // Any link other than the starting address goes to a new activity, with the
                    // address in the "url" extra; the starting address reloads here.
                    if (!url.equals(NoticeWebDialog.this.url)){
                        getActivity().startActivity(new Intent(getActivity(), TwCommonWebActivity.class).putExtra("url",url));
                    }else{
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });
        titleText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));

        if (!TwBaseInfo.gChannelId.equals("1")&&
                !TwBaseInfo.gChannelId.equals("68")
                &&
                !ChannelControlManager.isEltator()
        ) {
            titleText.setBackgroundColor(0xff3389ec);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String url) {
        super.show(fragmentManager, url);
        // The same string serves as both the fragment tag and the page address.
        this.url = url;
        Log.e("eltator",url);
    }
}
