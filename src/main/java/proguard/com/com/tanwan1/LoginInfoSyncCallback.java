/*
 * Builds the account list for LoginAccountDialog from a server reply that lists user names. On
 * success, with ret 1 and a non-empty data array, it makes one LoginInfo per entry and copies the
 * password from savedLogins when the names match. After that, on success or failure alike, it
 * appends accounts read from the SD card and from internal storage. It then removes repeats with
 * LoginInfoUtils and tells the dialog to draw its initial view.
 */
package proguard.com.com.tanwan1;

import com.eltator.gamesdk.net.http.CommomCallBack;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import proguard.com.com.eltator1.LoginAccountDialog;
import proguard.com.com.eltator8.LoadingHelper;

public class LoginInfoSyncCallback extends CommomCallBack {
    public final LoginAccountDialog owner;
    /**
     * Logins stored earlier; they only supply passwords for names the server returns, and each
     * element is cast to LoginInfo.
     */
    public final List savedLogins;

    public LoginInfoSyncCallback(LoginAccountDialog owner, List savedLogins) {
        this.owner = owner;
        this.savedLogins = savedLogins;
    }

    @Override
    public void onFailure(int code, String msg) {
        // On failure the server list is skipped, and the dialog's current list is extended with
        // local accounts only.
        LoadingHelper.hideLoading();
        List<LoginInfo> packageLoginInfoFormSDCard = LoginInfoUtils.getPackageLoginInfoFormSDCard(this.owner.getActivity().getApplication());
        LoginAccountDialog.getLoginInfos(this.owner).addAll(packageLoginInfoFormSDCard);
        List<LoginInfo> innerLogininfo = LoginInfoUtils.getInnerLoginInfo(this.owner.getActivity().getApplication());
        LoginAccountDialog.getLoginInfos(this.owner).addAll(innerLogininfo);
        LoginAccountDialog.setLoginInfos(this.owner, LoginInfoUtils.removeRepartLoginInfoNew(LoginAccountDialog.getLoginInfos(this.owner)));
        LoginAccountDialog.displayInitialView(this.owner);
    }

    @Override
    public void onSucceed(String result, String url, TwHttpRequest request) {
        try {
            LoadingHelper.hideLoading();
            JSONObject jsonObject = new JSONObject(result);
            // Any other ret, a missing or empty data array, or a parse exception leaves the
            // dialog's list as it was before the request.
            if (jsonObject.optInt("ret") == 1) {
                JSONArray dataArray = jsonObject.optJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    ArrayList loginInfos = new ArrayList();
                    for (int i = 0; i < dataArray.length(); i++) {
                        LoginInfo loginInfo = new LoginInfo();
                        loginInfo.setU(dataArray.getJSONObject(i).optString("uname"));
                        // Only the first saved entry with an equal name supplies the password. For
                        // example, server names a and b with a saved entry b/pw give a with no
                        // password and b with pw.
                        for (int j = 0; j < this.savedLogins.size(); j++) {
                            if (loginInfo.getU().equals(((LoginInfo) this.savedLogins.get(j)).getU())) {
                                loginInfo.setP(((LoginInfo) this.savedLogins.get(j)).getP());
                                break;
                            }
                        }
                        loginInfos.add(loginInfo);
                    }
                    // Replaces the dialog's list outright, so the local accounts appended below
                    // come after the server entries.
                    LoginAccountDialog.setLoginInfos(this.owner, loginInfos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try block whatever happened in parsing, and follows the same steps as
        // onFailure.
        List<LoginInfo> packageLoginInfoFormSDCard = LoginInfoUtils.getPackageLoginInfoFormSDCard(this.owner.getActivity().getApplication());
        LoginAccountDialog.getLoginInfos(this.owner).addAll(packageLoginInfoFormSDCard);
        List<LoginInfo> innerLogininfo = LoginInfoUtils.getInnerLoginInfo(this.owner.getActivity().getApplication());
        LoginAccountDialog.getLoginInfos(this.owner).addAll(innerLogininfo);
        // Repeats are removed only after both local sources are appended, so overlaps between the
        // server, SD card and internal lists are all covered.
        LoginAccountDialog.setLoginInfos(this.owner, LoginInfoUtils.removeRepartLoginInfoNew(LoginAccountDialog.getLoginInfos(this.owner)));
        LoginAccountDialog.displayInitialView(this.owner);
    }

}
