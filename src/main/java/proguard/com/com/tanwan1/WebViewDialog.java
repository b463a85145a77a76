/*
 * Loads a web page into a WebView and offers a close button. initView reads url and title from the
 * fragment arguments, which only the two-argument constructor sets here.
 */
package proguard.com.com.tanwan1;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * Shows one URL under a title. Both are fixed when the dialog is built and kept in its arguments.
 */
public class WebViewDialog extends BaseDialogFragment implements View.OnClickListener {

    public ImageView ivCloseDialog;
    public TextView titleView;
    public WebView webView;
    public String url;
    public String title;

    /**
     * Lets the framework re-create the fragment; its url and title then come from the saved
     * arguments rather than the constructor.
     */
    public WebViewDialog() {
    }

    public WebViewDialog(String url, String title) {
        this.url = url;
        this.title = title;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("title", title);
        setArguments(arguments);
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_commom_webview";
    }

    @Override
    public void initView(View view) {
        // Reading from the arguments rather than the fields keeps url and title after re-creation,
        // when the fields are empty.
        url = getArguments().getString("url");
        title = getArguments().getString("title");
        webView = view.findViewById(TwUtils.addRInfo("id", "eltator_dialog_webview"));
        titleView = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        webView.loadUrl(url);
        titleView.setText(title);
        // Same channel rule as the account dialog: outside channels "1" and "68", and when
        // isEltator() is false, the title gets a solid 0xff3389ec background.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68")) {
            if (!ChannelControlManager.isEltator()) {
                titleView.setBackground(null);
                titleView.setBackgroundColor(0xff3389ec);
            }
        }
        ivCloseDialog = view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        ivCloseDialog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ivCloseDialog == v) {
            this.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and the reference dropped once the fragment is destroyed.
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
    }

}
