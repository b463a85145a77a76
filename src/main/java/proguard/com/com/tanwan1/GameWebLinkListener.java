/*
 * Opens the event address from a GameEventBean in TwCommonWebActivity, with the login token and
 * the current role, server, user and game ids appended as query parameters. If the SDK's extra
 * data has no role id or role name, it only shows a toast and opens nothing.
 */
package proguard.com.com.tanwan1;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.net.model.GameEventBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class GameWebLinkListener implements View.OnClickListener {
    public final UserCenterDialog host;
    public final GameEventBean bean;

    public GameWebLinkListener(UserCenterDialog host, GameEventBean bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String token = "";
        int userid = 0;
        // With no user or an empty token, the link carries an empty token and userid 0.
        if (!(TWSDK.getInstance().getUser() == null || TextUtils.isEmpty(TWSDK.getInstance().getUser().getToken()))) {
            token = TWSDK.getInstance().getUser().getToken();
            userid = TWSDK.getInstance().getUser().getUserID();
        }
        // The token is appended as it is, while the values added below are URL-encoded.
        String WebLinkAddress = bean.getData().getEventInfo().getAddress() + "?token=" + token;
        String userExtraDataString = TwConnectSDK.getInstance().getUserExtraDataString();
        TWUserExtraData extraData = JsonUtils.fromJson(userExtraDataString, TWUserExtraData.class);

        try {
            // Role data is parsed from the JSON the SDK holds, and a null parse result counts the
            // same as a missing role.
            if (extraData == null || TextUtils.isEmpty(extraData.getRoleID()) || TextUtils.isEmpty(extraData.getRoleName())) {
                ToastUtils.toastShow(host.getActivity(), "请先进入游戏");
                return;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("role_id", extraData.getRoleID());
            data.put("role_name", extraData.getRoleName());
            data.put("server_id", extraData.getServerID());
            data.put("server_name", extraData.getServerName());
            data.put("userid", userid);
            data.put("game_id", TwBaseInfo.gAppId);
            data.put("platform", "pc");

            StringBuilder sBuilder = new StringBuilder();
            //拼装成 &a=apple&b=banan 形式
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                String key = "" + entry.getKey();
                String value = "" + entry.getValue();
                sBuilder.append("&");
                sBuilder.append(key);
                sBuilder.append("=");
                sBuilder.append(URLEncoder.encode(value, "utf-8"));
            }
            String newUrl = WebLinkAddress + sBuilder.toString();
            host.startActivity(new Intent(host.getActivity(), TwCommonWebActivity.class).putExtra("directLoad", true).putExtra("url", newUrl));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
