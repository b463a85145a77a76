/*
 * Takes the game CSS response, keeps it on the host as gameCss, and uses its flags to show or hide
 * the host's unread-message text and scan button. When the scan button and the envelope icon are
 * both visible, the envelope gets a 5dp left margin.
 */
package proguard.com.com.tanwan1;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.GetGameCssBean;
import com.eltator.gamesdk.utils.TwUtils;

import java.lang.reflect.Type;

/**
 * 判断是否显示 在线客服未读提示和扫码入口
 */
public class ServiceStatusCallback extends Callback<GetGameCssBean> {
    public final UserCenterDialog host;

    public ServiceStatusCallback(UserCenterDialog userCenterDialog, Type type) {
        super(type);
        this.host = userCenterDialog;
    }

    /**
     * Errors leave gameCss and every view as they were.
     */
    @Override
    public void onError(int msgCode, String msg) {

    }

    @Override
    public void onNext(GetGameCssBean getGameCssBean) {
        host.gameCss = getGameCssBean;
        TextView newMessageText = UserCenterDialog.getNewMessageText(host);
        // The message text is toggled only when the host has it, and only an unread value of 1
        // shows it.
        if (newMessageText != null) {
            if (getGameCssBean.getData().getOnkf_unread() == 1) {
                UserCenterDialog.getNewMessageText(host).setVisibility(View.VISIBLE);
            } else {
                UserCenterDialog.getNewMessageText(host).setVisibility(View.GONE);
            }
        }

        UserCenterDialog.getScanButton(host).setVisibility(getGameCssBean.getData().getScanSwitch() == 1 ? View.VISIBLE : View.GONE);
        // This reads the visibility set just above, so it follows the scanSwitch value of this
        // response.
        if (UserCenterDialog.getScanButton(host).getVisibility() == View.VISIBLE && UserCenterDialog.getEnvelopeIcon(host).getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams envelopeParams = (LinearLayout.LayoutParams) UserCenterDialog.getEnvelopeIcon(host).getLayoutParams();
            envelopeParams.setMargins(TwUtils.dip2px(host.mContext, 5f), 0, 0, 0);
            UserCenterDialog.getEnvelopeIcon(host).setLayoutParams(envelopeParams);
        }

    }
}
