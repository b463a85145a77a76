/*
 * Shows a dialog with a gesture GIF and one button that toggles the stored SUPPORTSENSOR flag,
 * which turns sensor-based hiding of the floating ball on or off. The button label is set from the
 * flag when the view is built. The flag is read again on click, so the action does not depend on
 * the label.
 */
package proguard.com.com.tanwan1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.glide.Glide;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TurnHideSensorUtils;
import com.eltator.gamesdk.utils.TwUtils;
import proguard.com.com.eltator2.FloatBallManager;

/** 隐藏悬浮球提示对话框 */
public class FloatHideHintDialog extends BaseDialogFragment implements View.OnClickListener {
  public ImageView gifView;
  public ImageView closeButton;
  public TextView hideButton;

  @Override
  public String getLayoutId() {
    return "eltator_dialog_float_hide_hint";
  }

  @Override
  public void initView(View parentView) {
    gifView = (ImageView) parentView.findViewById(TwUtils.addRInfo("id","eltator_iv_hide_float"));
    closeButton = (ImageView) parentView.findViewById(TwUtils.addRInfo("id","eltator_iv_close_dia"));
    closeButton.setOnClickListener(this);
    hideButton = (TextView) parentView.findViewById(TwUtils.addRInfo("id","eltator_tv_dialog_hide_float"));
    hideButton.setOnClickListener(this);
    // 加载GIF图
    Glide.with(getActivity()).load(TwUtils.addRInfo("drawable","eltator_gif_gesture")).into(gifView);

    // Defaults to false when nothing is stored yet, so on first showing the button offers to
    // confirm hiding.
    boolean sensorEnabled = (boolean) SPUtils.get(mContext, SPUtils.SUPPORTSENSOR, false);
    if (sensorEnabled) {
      hideButton.setText("取消隐藏");
    } else {
      hideButton.setText("确认隐藏");
    }
  }

  @Override
  public void onClick(View v) {
    if (v == closeButton) dismiss();
    // If the device does not support the sensor, tapping this button does nothing and the dialog
    // stays open.
    if (v == hideButton
        && TurnHideSensorUtils.getInstance().isSupportSensor(getActivity())) {
      // 支持重力感应
      boolean sensorEnabled = (boolean) SPUtils.get(mContext, SPUtils.SUPPORTSENSOR, false);
      if (sensorEnabled) {
        // Turning the feature off clears the flag and unregisters the sensor. Turning it on sets
        // the flag and tells FloatBallManager to enable sensor hiding.
        SPUtils.put(mContext, SPUtils.SUPPORTSENSOR, false);
        TurnHideSensorUtils.getInstance().unRegisterSensor();
        ToastUtils.toastShow(getActivity(), "关闭隐藏悬浮球功能");
      } else {
        SPUtils.put(mContext, SPUtils.SUPPORTSENSOR, true);
        FloatBallManager.getInstance().setSensorHideEnabled(true);
        ToastUtils.toastShow(getActivity(), "开启隐藏悬浮球功能");
      }
      dismiss();
    }
  }

}
