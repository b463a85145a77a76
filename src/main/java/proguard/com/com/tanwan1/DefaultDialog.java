/*
 * Confirm/cancel dialog with a title, content text and two buttons. Callers usually get the
 * instance from getInstance, chain the setters and then call show. initView reads the stored
 * values when the view is built. A button with no listener falls back to a close or cancel
 * listener bound to this dialog, and the cancel button can be hidden. The instance is shared, so
 * values set by one caller stay for the next unless they are set again.
 */
package proguard.com.com.tanwan1;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 可决策弹出框
 */
public class DefaultDialog extends BaseDialogFragment {

  public View.OnClickListener cancelListener;
  public View.OnClickListener confirmListener;
  public View.OnClickListener titleClickListener;
  public String content;
  /**
   * Created on the first getInstance call with double-checked locking; every later getInstance
   * call returns this same object.
   */
  public static DefaultDialog instance;
  public boolean hideCancel = false;
  public TextView contentView;
  public String title;
  public TextView titleView;
  public TextView confirmView;
  public TextView cancelView;

  public static DefaultDialog getInstance() {
    if (instance == null) {
      synchronized (DefaultDialog.class) {
        if (instance == null) {
          instance = new DefaultDialog();
        }
      }
    }

    return instance;
  }

  @Override
  public String getLayoutId() {
    return "eltator_dialog_showdefault";
  }

  public DefaultDialog setContent(String content) {
    this.content = content;
    return this;
  }

  @Override
  public void initView(View rootView) {

    titleView = (TextView) rootView.findViewById(TwUtils
            .addRInfo("id", "eltator_tv_dialog_title"));
    // A null or empty title keeps the title text from the layout.
    if (!TextUtils.isEmpty(title)){
      titleView.setText(title);
    }
    if (titleClickListener != null){
      titleView.setOnClickListener(titleClickListener);
    }
    contentView = (TextView) rootView.findViewById(TwUtils
            .addRInfo("id", "eltator_tv_dialog_content"));
    contentView.setText(content);

    confirmView = (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_dialog_lift"));
    confirmView.setText("确定");

    // With no confirm listener, the button falls back to a DialogCloseListener bound to this
    // dialog.
    if (confirmListener != null) {
      confirmView.setOnClickListener(confirmListener);
    } else {
      confirmView.setOnClickListener(new DialogCloseListener(this));
    }


    cancelView =
        (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_dialog_right"));
    cancelView.setText("取消");

    if (cancelListener != null) {
      cancelView.setOnClickListener(cancelListener);
    } else {
      // With no cancel listener, the button falls back to a DialogCancelListener bound to this
      // dialog.
      cancelView.setOnClickListener(new DialogCancelListener(this));
    }

    // GONE removes the button from layout entirely, so it takes no space.
    if (hideCancel) {
      cancelView.setVisibility(View.GONE);
    }

    // Takes the channel from manifest meta-data ELTATOR_CHANNELID rather than
    // TwBaseInfo.gChannelId. Appending "" turns the int into text so it can be compared with "1"
    // and "68".
    String channelId = TWHttpUtils.getIntFromMateData(getActivity(), "ELTATOR_CHANNELID") + "";
    if (!"1".equals(channelId) && !"68".equals(channelId) && !ChannelControlManager.isEltator()) {
      if (titleView != null) {
        titleView.setBackgroundColor(0xff3389ec);
      }
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Skips show() while the dialog is already added, so the same fragment is not added twice. The
    // show is carried out at once, so a second call right after it finds the dialog added.
    if (!isAdded()) {
      super.show(manager, tag);
      manager.executePendingTransactions();
    }
  }

  /**
   * Sets whether back press and outside touch can dismiss the dialog, and returns this for
   * chaining.
   */
  public DefaultDialog setDismissible(boolean cancelable) {
    super.setCancelable(cancelable);
    return this;
  }

  /** 取消 * */
  public DefaultDialog setCancelListener(View.OnClickListener cancelListener) {
    this.cancelListener = cancelListener;
    return this;
  }

  /** 确定 * */
  public DefaultDialog setConfirmListener(View.OnClickListener confirmListener) {
    this.confirmListener = confirmListener;
    return this;
  }

  public DefaultDialog setTitleClickListener(View.OnClickListener titleClickListener) {
    this.titleClickListener = titleClickListener;
    return this;
  }

  public DefaultDialog setTitle(String title) {
    this.title = title;
    return this;
  }

  /**
   * initView reads this value, so it must be set before show to affect that showing.
   */
  public DefaultDialog setHideCancel(boolean hide) {
    hideCancel = hide;
    return this;
  }
}
