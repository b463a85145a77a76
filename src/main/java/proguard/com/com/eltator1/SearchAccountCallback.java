/*
 * Handles the server's answer to the saved-account search started by AccountLoginDialog. On
 * success with ret 1 and a non-empty data array, it rebuilds the dialog's account list from the
 * returned user names, copying each password from the locally read account with the same name.
 * Both success and failure then hide the loading indicator, append accounts read from package
 * storage, remove duplicates through LoginInfoUtils, and reload the dialog's view. These steps are
 * skipped if the dialog no longer has an activity.
 */
package proguard.com.com.eltator1;

import com.eltator.gamesdk.net.http.CommomCallBack;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import proguard.com.com.eltator8.LoadingHelper;

public class SearchAccountCallback extends CommomCallBack {
    public final AccountLoginDialog dialog;
    /**
     * Locally read accounts, used only to look up passwords by user name.
     */
    public final List accounts;

    public SearchAccountCallback(AccountLoginDialog dialog, List accounts) {
        this.dialog = dialog;
        this.accounts = accounts;
    }

    @Override
    public void onFailure(int code, String message) {
        LoadingHelper.hideLoading();
        // A dialog that is no longer attached to an activity is left untouched.
        if (dialog.getActivity() == null) {
            return;
        }
        List packageInfos=LoginInfoUtils.getPackageLoginInfoFormSDCard(dialog.getActivity().getApplication());
        AccountLoginDialog.getSavedAccounts(dialog).addAll(packageInfos);
        // Package accounts are appended after the existing ones and duplicates are then removed.
        // The result replaces the dialog's list.
        AccountLoginDialog.setSavedAccounts(dialog, LoginInfoUtils.removeRepartLoginInfoNew(AccountLoginDialog.getSavedAccounts(dialog)));
        AccountLoginDialog.reloadLoginView(dialog);
    }

    @Override
    public void onSucceed(String result, String request, TwHttpRequest twHttpRequest) {
        try {
            LoadingHelper.hideLoading();
            JSONObject responseJson = new JSONObject(result);
            int ret = responseJson.optInt("ret");
            if (ret == 1) {
                JSONArray data = responseJson.optJSONArray("data");
                // If ret is not 1 or the data array is empty, savedAccounts keeps its current
                // contents.
                if (data != null && data.length() > 0) {
                    List matchedAccounts = new ArrayList();
                    for (int i = 0; i < data.length(); i++) {
                        LoginInfo info = new LoginInfo();
                        info.setU(data.getJSONObject(i).optString("uname"));
                        // Takes the first local account with an equal name. For example, if the
                        // server returns a and local storage holds a with password p, the new
                        // entry is a with p. A name with no local match gets no password set.
                        for (int j = 0; j < accounts.size(); j++) {
                            if (info.getU().equals(((LoginInfo) accounts.get(j)).getU())) {
                                info.setP(((LoginInfo) accounts.get(j)).getP());
                                break;
                            }
                        }
                        // Every returned name is kept in server order, whether or not it matched a
                        // local account.
                        matchedAccounts.add(info);
                    }
                    AccountLoginDialog.setSavedAccounts(dialog, matchedAccounts);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs on every path, even after a caught parse error, so the login view is always
        // reloaded, unless the dialog has been closed meanwhile.
        if (dialog.getActivity() == null) {
            return;
        }
        List packageInfos=LoginInfoUtils.getPackageLoginInfoFormSDCard(dialog.getActivity().getApplication());
        AccountLoginDialog.getSavedAccounts(dialog).addAll(packageInfos);
        AccountLoginDialog.setSavedAccounts(dialog, LoginInfoUtils.removeRepartLoginInfoNew(AccountLoginDialog.getSavedAccounts(dialog)));
        AccountLoginDialog.reloadLoginView(dialog);
    }
}
