/*
 * Shows a web page in a dialog. The page address is the tag passed to show. NewsWebViewClient
 * keeps that address in the WebView and sends other links to a separate web activity. onStart
 * sizes the window from the screen and an "aspect_ratio" argument.
 */
package proguard.com.com.tanwan1;

import android.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

public class NewsDialog extends BaseDialogFragment {

  public ImageView closeButton;
  public WebView webView;
  public String url;
  public TextView titleText;

  /**
   * NewsWebViewClient uses this to compare clicked links with the dialog's own page.
   */
  public static String getUrl(NewsDialog dialog) {
    return dialog.url;
  }

  @Override
  public String getLayoutId() {
    return "eltator_dialog_activity";
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    super.show(manager, tag);
    // super.show only commits the fragment transaction, which runs later, so url is set before the
    // view loads it.
    this.url = tag;
    Log.e("eltator", tag);
  }

  @Override
  public void initView(View parentView) {
    webView = parentView.findViewById(TwUtils.addRInfo("id","eltator_webview_notice"));
    closeButton = parentView.findViewById(TwUtils.addRInfo("id","eltator_iv_close_dia"));
    closeButton.setOnClickListener(new NewsCloseClickListener(this));
    webView.loadUrl(url);
    webView.setWebViewClient(new NewsWebViewClient(this));
    //标题
    titleText = (TextView) parentView.findViewById(TwUtils.addRInfo("id","eltator_tv_top_title"));
    // Channels other than "1", "68" and the Eltator channel get a blue title bar.
    if (!TwBaseInfo.gChannelId.equals("1")
            &&!TwBaseInfo.gChannelId.equals("68")
            &&!ChannelControlManager.isEltator()){
      titleText.setBackgroundColor(0xFF3389EC);
    }
  }

  @Override
  public void dismiss() {
    super.dismiss();
    Log.i("eltator", "news dialog dismiss");
  }

  @Override
  public void onStart() {
    super.onStart();
    try {
      // The ratio scales from the fitted side: in landscape it is width over height, in portrait
      // height over width. With 1.5, a 1920x1080 landscape screen gives 1458x972.
      double aspectRatio = getArguments().getFloat("aspect_ratio");
      DisplayMetrics display = new DisplayMetrics();
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
      if (getDialog() != null && getDialog().getWindow() != null) {
        int height;
        int width;
        if (display.widthPixels > display.heightPixels) {
          height = (int) (display.heightPixels * 0.9);
          width = (int) (height * aspectRatio);
        } else {
          width = (int) (display.widthPixels * 0.9);
          height = (int) (width * aspectRatio);
        }
        getDialog().getWindow().setLayout(width, height);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
