/*
 * Handler that shows or hides the deep-link floating window from message codes. Code 0 attaches
 * the DeepLinkFloater singleton to TwBaseInfo.gContext, which must be an Activity or the cast
 * throws. Code 1 dismisses the floater, and any other code is ignored.
 */
package proguard.com.com.eltator3.eltator;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eltator.gamesdk.deeplink.DeepLinkFloater;
import com.eltator.gamesdk.status.TwBaseInfo;

/**
 * 处理显示与隐藏链接悬浮球的方式
 */
public class FloatLinkHandler extends Handler {
    public final ControlCenter owner;

    public FloatLinkHandler(ControlCenter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            //显示链接悬浮窗
            DeepLinkFloater.getInstance().attach((Activity) TwBaseInfo.gContext);
        } else if (msg.what == 1) {
            //隐藏链接悬浮窗
            DeepLinkFloater.getInstance().dismiss();
        }
    }
}
