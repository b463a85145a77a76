/*
 * Handles taps on the personal-center menu rows. It builds the page URL and clears the tab
 * selection, then marks the row selected and loads the URL into a ChildPageWebViewFragment in the
 * dialog's content container. For the activity entry, the URL gets query parameters for role,
 * server, user, game id and platform, taken from the SDK's user extra data JSON and the session.
 * If no role has been entered, a toast is shown and the tap does nothing else.
 */
package proguard.com.com.eltator3.eltator1.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.net.model.PersonalCenterConfig;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import proguard.com.com.eltator3.eltator1.eltator.ChildPageWebViewFragment;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {

    public final HomeMenuDialog owner;

    public MenuItemClickListener(HomeMenuDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url;
        // The activity flag is set only by HomeMenuDialog.onConfigLoaded on the entry it inserts
        // at index 0.
        if (HomeMenuDialog.getMenuAdapter(owner).getItems().get(position).isActivity()) {

            // Yields null when no extra data is available, which the check below treats as not in
            // the game yet.
            TWUserExtraData exData = JsonUtils.fromJson(TwConnectSDK.getInstance().getUserExtraDataString(), TWUserExtraData.class);
            try {
                // 游戏未进入
                if (exData == null || TextUtils.isEmpty(exData.getRoleID()) || TextUtils.isEmpty(exData.getRoleName())) {
                    ToastUtils.toastShow(owner.getActivity(), "请先进入游戏");
                    return;
                }

                // A HashMap gives no fixed order, so the order of the parameters in the URL can
                // vary between taps.
                Map<String, Object> params = new HashMap<>();
                params.put("role_id", exData.getRoleID());
                params.put("role_name", exData.getRoleName());
                params.put("server_id", exData.getServerID());
                params.put("server_name", exData.getServerName());
                // If gSessionObj is null, the exception is caught below and the tap ends there.
                params.put("userid", TwBaseInfo.gSessionObj.getUid());
                params.put("game_id", TwBaseInfo.gAppId);
                params.put("platform", "pc");


                // Each pair is appended with a leading "&" directly after the configured URL, with
                // nothing added between them. Only values are URL-encoded as UTF-8, while keys are
                // used as written. Example: role_id 7 adds "&role_id=7".
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = "" + entry.getKey();
                    // A null value becomes the text "null" before encoding.
                    String value = "" + entry.getValue();
                    builder.append("&").append(key).append("=")
                            .append(URLEncoder.encode(value, "utf-8"));
                }
                url = HomeMenuDialog.getMenuAdapter(owner).getItems().get(position).getUrl() + builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // After any failure no page opens and the row is not selected, so a tap can retry.
                return;
            }

        } else {
            url = HomeMenuDialog.getMenuAdapter(owner).getItems().get(position).getUrl();
        }

        // 取消选中tab
        HomeMenuDialog.getTabGroup(owner).clearCheck();

        // Tapping the row that is already selected does not reload its page.
        if (HomeMenuDialog.getMenuAdapter(owner).getSelectedPosition() == position) {
            return;
        }
        HomeMenuDialog.getMenuAdapter(owner).setSelectedPosition(position);

        AbsFragmentController fragment  = new ChildPageWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Asks the web page fragment to hide its title bar.
        bundle.putBoolean("hide_titleBar", true);
        fragment.setArguments(bundle);
        owner.getChildFragmentManager().beginTransaction().replace(HomeMenuDialog.getContentContainer(owner).getId(),fragment).commitAllowingStateLoss();
    }
}
