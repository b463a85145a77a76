/*
 * Shows a second login dialog whose container swaps between a saved-account list view and a quick
 * login view; another icon opens a mobile login dialog, and the qq and wx icons only log.
 * loginInfos is the shared state. loadLoginInfos fills it from cached accounts checked against the
 * server plus package accounts, and showInitialView picks the list view when it is non-empty and
 * quick login otherwise. initView must run before any show method because it assigns loginControl.
 * It also registers on the EventBus so that a LoginEvent with code 1 closes the dialog; dismiss
 * and onDestroy unregister.
 */
package proguard.com.com.proguard;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.gamesdk.TwVersion;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.net.http.CommomCallBack;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;
import proguard.com.com.eltator2.AccountLoginView3;
import proguard.com.com.eltator2.QuickLoginView;
import proguard.com.com.tanwan6.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginDialogSecondary extends BaseDialogFragment implements View.OnClickListener {

    public LinearLayout loginControl;
    public ImageView onekeyImage;
    public ImageView qqLoginIcon;
    public ImageView verificationImage;
    public LoginMobileDialog verifyDialog;
    public ImageView wxLoginIcon;
    public ImageView titleIcon;
    public ImageView switchAccountIcon;
    public TextView versionView;

    /**
     * Starts as an empty list rather than null, so the merge in loadLoginInfos can call addAll on
     * it even when the server check fails before anything was loaded.
     */
    public List<LoginInfo> loginInfos = new ArrayList();

    private void showInitialView() {
        Log.i("eltator", "login showview oncreat");
        // For example, a load that leaves two accounts shows the list view; an empty or null list
        // shows quick login.
        if (loginInfos != null && loginInfos.size() > 0) {
            showLoginList();
        } else {
            showQuickLogin();
        }
    }

    public void showLoginList() {
        // Clearing first makes the list view replace whatever was shown. The view receives this
        // dialog and the list object the field holds right now; loadLoginInfos later assigns new
        // list objects, and refreshLoginView rebuilds the view after each load.
        loginControl.removeAllViews();
        AccountLoginView3 listView = new AccountLoginView3(mContext, this, loginInfos);
        loginControl.addView(listView, matchWidthParams());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    public void showQuickLogin() {
        loginControl.removeAllViews();
        QuickLoginView quickView = new QuickLoginView(mContext, this);
        loginControl.addView(quickView, matchWidthParams());
    }

    @Override
    public void initView(View contentView) {
        // getDialog() may be null at this point, so the outside-touch setting is guarded and any
        // failure is only logged.
        try {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().register(this);

        versionView = (TextView) contentView.findViewById(TwUtils.addRInfo("id", "eltator_tv_versioncode"));
        versionView.setText("v" + TwVersion.getVersionCode());

        // Every show method adds its view here, so none of them may run before this assignment.
        loginControl = (LinearLayout) contentView.findViewById(TwUtils.addRInfo("id", "eltator_linearlayout_logincontrol"));

        onekeyImage = (ImageView) contentView.findViewById(TwUtils.addRInfo("id", "eltator_img_onekeyenter"));
        verificationImage = (ImageView) contentView.findViewById(TwUtils.addRInfo("id", "eltator_img_verificationcode"));
        qqLoginIcon = (ImageView) contentView.findViewById(TwUtils.addRInfo("id", "eltator_img_qqlogin"));
        wxLoginIcon = (ImageView) contentView.findViewById(TwUtils.addRInfo("id", "eltator_img_wxlogin"));
        titleIcon = (ImageView) contentView.findViewById(TwUtils.addRInfo("id", "eltator_iv_title"));

        onekeyImage.setOnClickListener(this);
        verificationImage.setOnClickListener(this);
        qqLoginIcon.setOnClickListener(this);
        wxLoginIcon.setOnClickListener(this);

        loadLoginInfos();


    }

    @Override
    public void onClick(View v) {
        // The one-key image opens the account list and switchAccountIcon the quick login view,
        // each replacing the container's content.
        if (v == onekeyImage) {
            showLoginList();
        } else if (v == verificationImage) {
            // A new LoginMobileDialog is shown under tag "2" through the same fragment manager.
            // This dialog is then closed with dismissAllowingStateLoss, which does not throw if
            // the activity state was already saved.
            verifyDialog = new LoginMobileDialog();
            verifyDialog.show(getFragmentManager(), "2");
            dismissAllowingStateLoss();
        } else if (v == switchAccountIcon) {
            showQuickLogin();
        } else if (v == qqLoginIcon) {
            // The qq and wx icons only write a log line.
            Log.i("eltator", "qq login");
        } else if (v == wxLoginIcon) {
            Log.i("eltator", "wx login");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LoginEvent event) {
        int code = event.getCode();
        // Only code 1 is handled; every other LoginEvent code is ignored.
        if (code == 1) {
            dismiss();
        }
    }

    private LinearLayout.LayoutParams matchWidthParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.0 gives 20 + 0.5 = 20.5, truncated to 20.
     */
    public int dpToPx(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public String getLayoutId() {
        return "eltator_login_child_tencent";
    }

    // Asks the server which cached accounts still exist, then merges in the package's accounts.
    private void loadLoginInfos() {
        List<LoginInfo> cachedInfos = LoginInfoUtils.getLoginInfoFormSDCard(this.getActivity().getApplication());
        try {
            // This local shadows the loginInfos field. Inside the callbacks, plain loginInfos
            // means this cached list, used for the password lookup, while
            // LoginDialogSecondary.this.loginInfos is the field that gets replaced.
            final List<LoginInfo> loginInfos = cachedInfos;
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < loginInfos.size(); i++) {
                LoginInfo info = loginInfos.get(i);
                JSONObject object = new JSONObject();
                object.put("uname", info.getU());
                // Only user names are checked; every password is sent empty, giving for example
                // [{"uname":"a","pwd":""}].
                object.put("pwd", "");
                jsonArray.put(object);
            }
            String data = jsonArray.toString();
            LoadingDialog.showLoading(getActivity(), "检查账号...", true);
            // Posts the JSON text as the userList parameter of the searchUserByGame action; the
            // rest of the work happens in one of the two callbacks below.
            TwHttpUtils.getInstance().postBASE_URL().addDo("searchUserByGame").addParams("userList", data).build().execute(new CommomCallBack() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // On failure the cached accounts are never copied into the field. The result
                    // is whatever the field already held plus the package accounts, passed through
                    // removeRepartLoginInfoNew.
                    LoadingDialog.hideLoading();
                    if (getActivity() == null) {
                        return;
                    }
                    List<LoginInfo> pkgInfos = LoginInfoUtils.getPackageLoginInfoFormSDCard(getActivity().getApplication());
                    LoginDialogSecondary.this.loginInfos.addAll(pkgInfos);
                    LoginDialogSecondary.this.loginInfos = LoginInfoUtils.removeRepartLoginInfoNew(LoginDialogSecondary.this.loginInfos);
                    refreshLoginView();
                }

                @Override
                public void onSucceed(String response, String url, TwHttpRequest request) {
                    try {
                        // The loading indicator is hidden before parsing, so a malformed response
                        // still clears it.
                        LoadingDialog.hideLoading();
                        JSONObject jsonObj = new JSONObject(response);
                        int retCode = jsonObj.optInt("ret");
                        // The field is replaced only when ret is 1 and data is a non-empty array.
                        // Otherwise, or if parsing throws, the field keeps its previous contents
                        // and the merge below still runs.
                        if (retCode == 1) {
                            JSONArray dataArr = jsonObj.optJSONArray("data");
                            if (dataArr != null && dataArr.length() > 0) {
                                List infos = new ArrayList();
                                for (int i = 0; i < dataArr.length(); i++) {
                                    LoginInfo info = new LoginInfo();
                                    JSONObject itemObj = dataArr.getJSONObject(i);
                                    info.setU(itemObj.optString("uname"));
                                    // Copies the password from the first cached account with the
                                    // same name. For example, cached [a/p1, b/p2] and server data
                                    // [b] give [b/p2]. A name with no cached match keeps whatever
                                    // password a new LoginInfo starts with.
                                    for (int j = 0; j < loginInfos.size(); j++) {
                                        if (info.getU().equals(loginInfos.get(j).getU())) {
                                            info.setP(loginInfos.get(j).getP());
                                            break;
                                        }
                                    }
                                    infos.add(info);
                                }
                                LoginDialogSecondary.this.loginInfos = infos;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs whether or not the server list was accepted: package accounts are
                    // appended, the result of removeRepartLoginInfoNew replaces the field, and
                    // refreshLoginView redraws from it.
                    if (getActivity() == null) {
                        return;
                    }
                    List<LoginInfo> pkgInfos = LoginInfoUtils.getPackageLoginInfoFormSDCard(getActivity().getApplication());
                    LoginDialogSecondary.this.loginInfos.addAll(pkgInfos);
                    LoginDialogSecondary.this.loginInfos = LoginInfoUtils.removeRepartLoginInfoNew(LoginDialogSecondary.this.loginInfos);
                    refreshLoginView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-runs the list-or-quick-login choice from the current field, so it needs loginControl to
     * have been assigned by initView.
     */
    private void refreshLoginView() {
        showInitialView();
    }
}
