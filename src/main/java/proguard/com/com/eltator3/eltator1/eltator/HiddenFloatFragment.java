/*
 * Lets the user switch sensor-based hiding of the floating ball on or off. The state is the
 * SPUtils.SUPPORTSENSOR flag. onCreateView reads it to label the button. onClick flips it, updates
 * TurnHideSensorUtils or FloatBallManager, and relabels the button. An animated GIF loaded with
 * Glide illustrates the feature.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.glide.Glide;
import com.eltator.gamesdk.glide.load.engine.DiskCacheStrategy;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TurnHideSensorUtils;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.floatball.FloatBallManager;

public class HiddenFloatFragment extends AbsFragmentController implements View.OnClickListener {

    public ImageView backButton, gifView;
    public Button toggleButton;


    @Override
    public void onClick(View v) {
        if (v == backButton) {
            getFragmentManager().popBackStack();
        } else if (v == toggleButton) {
            // The flag changes only when the device has the needed sensor. Otherwise a toast is
            // shown and nothing is stored.
            if (TurnHideSensorUtils.getInstance().isSupportSensor(getActivity())) {

                boolean isSupport = (Boolean) SPUtils.get(getActivity(), SPUtils.SUPPORTSENSOR, false);
                if (isSupport) {

                    // Turning off stores false before unregistering the sensor. The label then
                    // switches to the text for turning it back on.
                    SPUtils.put(getActivity(), SPUtils.SUPPORTSENSOR, false);

                    TurnHideSensorUtils.getInstance().unRegisterSensor();
                    ToastUtils.toastShow(getActivity(), "关闭隐藏悬浮球功能");
                    toggleButton.setText("开启隐藏");

                } else {

                    // Turning on stores true and tells FloatBallManager to hide the ball by
                    // sensor.
                    SPUtils.put(getActivity(), SPUtils.SUPPORTSENSOR, true);
                    FloatBallManager.getInstance().setSensorHide(true);
                    ToastUtils.toastShow(getActivity(), "开启隐藏悬浮球功能");
                    toggleButton.setText("取消隐藏");

                }

            } else {
                ToastUtils.toastShow(getActivity(), "设备尚不支持该功能");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout","eltator_fragment_hidden_float"), container, false);
        backButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_iv_back"));
        gifView = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_iv_gif"));
        toggleButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_btn_start_hide"));
        backButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        // The drawable id is resolved by name and boxed as an Integer so Glide treats it as a
        // resource id. asGif forces GIF decoding, and SOURCE caches the original data.
        Glide.with(getActivity()).load(Integer.valueOf(TwUtils.addRInfo(getActivity(), "drawable","eltator_gif_hide_float"))).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifView);


        // The label comes from the stored flag, so it matches the current state when the screen is
        // reopened.
        boolean isSupport = (Boolean) SPUtils.get(getActivity(), SPUtils.SUPPORTSENSOR, false);
        if (isSupport) {
            toggleButton.setText("取消隐藏");
        } else {
            toggleButton.setText("开启隐藏");
        }
        return view;
    }

    @Override
    public AbsViewModel provide() {
        return null;
    }
}
