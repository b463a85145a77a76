/*
 * Shows a hint dialog with an animated gesture image and one button that turns the hide-float-ball
 * feature on or off. The on/off state is kept in SPUtils under SUPPORTSENSOR. initView labels the
 * button from that stored flag. onClick flips the flag, updates the sensor or SdkConfigManager,
 * shows a toast and closes.
 */
package proguard.com.com.proguard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.glide.Glide;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TurnHideSensorUtils;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.tanwan.SdkConfigManager;

/**
 * 隐藏悬浮球的弹框
 */
public class HideFloatHintDialog extends BaseDialogFragment implements View.OnClickListener{

      public TextView tvHideFloat;//隐藏悬浮球btn
      public ImageView ivHideFloat;//隐藏悬浮球的技巧
      public ImageView ivClose;//关闭弹框

    @Override
    public void initView(View rootView) {
        ivHideFloat = rootView.findViewById(TwUtils.addRInfo("id","eltator_iv_hide_float"));
        ivClose = rootView.findViewById(TwUtils.addRInfo("id","eltator_iv_close_dia"));
        ivClose.setOnClickListener(this);
        tvHideFloat = rootView.findViewById(TwUtils.addRInfo("id","eltator_tv_dialog_hide_float"));
        tvHideFloat.setOnClickListener(this);

        // The drawable id is boxed with Integer.valueOf, so the image loader receives a resource
        // id for the gesture animation rather than a path or URL.
        Glide.with(getActivity())
                .load(Integer.valueOf(TwUtils.addRInfo("drawable","eltator_gif_gesture")))
                .into(ivHideFloat);

        // A stored true means the feature is on, so the button offers to cancel; an absent or
        // false value falls back to the confirm label.
        if ((boolean) SPUtils.get(mContext,SPUtils.SUPPORTSENSOR,false)){
            tvHideFloat.setText("取消隐藏");
        }
        else {
            tvHideFloat.setText("确认隐藏");
        }

    }

    @Override
    public void onClick(View v) {
        if (v == ivClose){
            dismiss();
        }
        if (v == tvHideFloat){
            TurnHideSensorUtils sensorUtils = TurnHideSensorUtils.getInstance();
            boolean isSuport = sensorUtils.isSupportSensor(getActivity());
            // When the device lacks the sensor nothing changes, no toast is shown and the dialog
            // stays open.
            if (isSuport){
                if ((boolean) SPUtils.get(mContext, SPUtils.SUPPORTSENSOR, false)) {
                    // Turning off clears the flag and unregisters the sensor; turning on only sets
                    // the flag and enables hiding in SdkConfigManager, with no register call here.
                    SPUtils.put(mContext, SPUtils.SUPPORTSENSOR, false);
                    sensorUtils.unRegisterSensor();
                    ToastUtils.toastShow(getActivity(),"关闭隐藏悬浮球功能");
                }else{
                    SPUtils.put(mContext, SPUtils.SUPPORTSENSOR, true);
                    SdkConfigManager.getInstance().setHideFloatEnabled(true);
                    ToastUtils.toastShow(getActivity(),"开启隐藏悬浮球功能");
                }
                dismiss();
            }
        }
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_float_hide_hint";
    }
}
