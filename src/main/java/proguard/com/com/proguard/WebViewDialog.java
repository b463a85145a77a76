/*
 * Shows a titled WebView that loads a given URL, with a close icon. The URL and title travel in
 * the argument bundle, and initView reads them back from there rather than from the constructor
 * fields. onDestroy destroys the WebView and drops the reference.
 */
package proguard.com.com.proguard;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

public class WebViewDialog extends BaseDialogFragment implements View.OnClickListener {
    public  String url;
    public WebView webView;
    public String title;
    public ImageView closeButton;
    public TextView titleView;

    /**
     * The framework recreates fragments through this no-argument constructor, and the values are
     * then restored from the saved arguments.
     */
    public WebViewDialog(){
    }

    public WebViewDialog(String url,String title){
        this.url=url;
        this.title=title;
        Bundle arguments=new Bundle();
        arguments.putString("url",url);
        arguments.putString("title",title);
        setArguments(arguments);
    }

    @Override
    public void initView(View root) {
        // Reading from the arguments gives the same values whether the instance came from the
        // two-argument constructor or was recreated by the framework.
        url=getArguments().getString("url");
        title=getArguments().getString("title");
        webView =(WebView)root.findViewById(TwUtils.addRInfo("id", "eltator_dialog_webview"));
        titleView =(TextView)root.findViewById(TwUtils.addRInfo("id","eltator_tv_top_title"));
        webView.loadUrl(url);
        titleView.setText(title);

        // Unless the channel id is "1" or "68" or ChannelControlManager.isEltator() is true, the
        // title's background is replaced with the fixed color 0xff3389EC.
        if(!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            titleView.setBackground(null);
            titleView.setBackgroundColor(0xff3389EC);
        }

        closeButton=(ImageView)root.findViewById(TwUtils.addRInfo("id","eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(closeButton==v){
            dismiss();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the WebView here releases its resources when the fragment goes away. The null
        // check covers a fragment destroyed before initView ran.
        if(webView!=null){
            webView.destroy();
        }
        webView=null;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_commom_webview";
    }
}
