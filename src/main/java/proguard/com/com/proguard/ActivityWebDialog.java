/*
 * Shows a closable web page in a dialog, loading the address passed as the show tag. Links to that
 * same address stay in place, and other links go to a separate web activity. onStart sizes the
 * window from an "aspect_ratio" float in the fragment arguments. The dialog spans 90% of the
 * screen's shorter side along that side, and the other side is that length times the ratio. Some
 * channels get a fixed title color.
 */
package proguard.com.com.proguard;

import android.app.FragmentManager;
import android.content.Intent;
import android.util.DisplayMetrics;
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

public class ActivityWebDialog extends BaseDialogFragment {

    public WebView webView;
    public ImageView closeButton;
    public String url;
    public TextView titleText;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_activity";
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
                ActivityWebDialog.this.dismiss();
            }
        });
        // url is assigned in show after super.show only commits the transaction, so it is already
        // set when this runs.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never navigates by itself. Other addresses open
                // the web activity, the starting address reloads in place, and nothing happens if
                // the activity is gone.
                if (getActivity()!=null&&!getActivity().isFinishing()) {
                    if (!url.equals(ActivityWebDialog.this.url)){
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
        // The same string is both the fragment tag and the page address.
        this.url = url;
        Log.e("eltator",url);
    }
    @Override
    public void onStart() {
        super.onStart();
        try {
            // Any exception in this block, such as absent arguments, is caught and leaves the
            // window at the size the layout gave it.
            double ratio = getArguments().getFloat("aspect_ratio");
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            if (getDialog() != null && getDialog().getWindow() != null) {
                int width;
                int height;
                //横屏
                if (dm.widthPixels > dm.heightPixels) {
                    //高
                    height=(int) (dm.heightPixels * 0.9);
                    // Example: on a 1920x1080 landscape screen with ratio 1.5, height is 972 and
                    // width 1458.
                    width=(int) (ratio * height);
                }else{//竖屏
                    width=(int) (dm.widthPixels * 0.9);
                    // Example: on a 1080x1920 portrait screen with ratio 1.5, width is 972 and
                    // height 1458.
                    height=(int) (ratio * width);
                }
                getDialog().getWindow().setLayout(width,height);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
