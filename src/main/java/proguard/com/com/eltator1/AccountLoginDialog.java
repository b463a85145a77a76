/*
 * Shows a login dialog whose central area switches between a saved-account list view and a
 * quick-register input view. On creation it reads accounts stored on the device, posts their user
 * names to the server with blank passwords, and shows a loading indicator. SearchAccountCallback
 * then fills savedAccounts, merges in package-stored accounts, and calls back through the static
 * helpers here to pick the view. The buttons switch views, open the mobile-code dialog, or start a
 * third-party login. The dialog stays registered on the default EventBus from initView until
 * dismiss or onDestroy, and closes itself when a LoginEvent with code 1 arrives.
 */
package proguard.com.com.eltator1;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.gamesdk.TwVersion;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.LoginInfoUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import login.WeChatQqLoginPlatform;

import org.json.JSONArray;
import org.json.JSONObject;

import proguard.com.com.eltator4.QuickRegisterView;
import proguard.com.com.eltator4.AccountLoginView;
import proguard.com.com.proguard.LoginMobileDialog;
import proguard.com.com.eltator8.LoadingHelper;

public class AccountLoginDialog extends BaseDialogFragment implements View.OnClickListener {
    // 手机一键登录按键控件
    public ImageView oneKeyEnterImage;
    // 手机验证码登录按键控件
    public ImageView verificationCodeImage;
    //切换帐号登录按键控件
    public ImageView switchAccountImage;
    // 登录/注册界面主体布局控制线性布局
    public LinearLayout controlLayout;
    //版本号显示
    public TextView versionText;
    //微信登录控件
    public ImageView wxLoginImage;
    // qq登录控件
    public ImageView qqLoginImage;
    public ImageView titleImage;
    public LoginMobileDialog verificationCodeDialog;
    /**
     * Accounts offered by the saved-account view. The list starts empty and is replaced by
     * SearchAccountCallback, so showInitialView falls back to the input view until the search
     * result or the failure path fills it.
     */
    public List<LoginInfo> savedAccounts = new ArrayList<>();

    @Override
    public String getLayoutId() {
        return "eltator_login_child_tencent";
    }
    @Override
    public void initView(View view) {

        // Touching outside must not close the dialog. The null check and the try cover the case
        // where the dialog object is not available yet.
        if (getDialog() != null) {
            try {
                getDialog().setCanceledOnTouchOutside(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Registered before the search starts, so a LoginEvent posted while the search runs is
        // still delivered. dismiss and onDestroy both unregister.
        EventBus.getDefault().register(this);
        versionText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_versioncode"));
        // Concatenating with an empty string turns the version code into text, so a code of 12 is
        // shown as v12.
        String versioncode = "" + TwVersion.getVersionCode();
        versionText.setText("v" + versioncode);

        controlLayout = (LinearLayout)view.findViewById(TwUtils.addRInfo("id","eltator_linearlayout_logincontrol"));
        oneKeyEnterImage = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_img_onekeyenter"));
        verificationCodeImage = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_img_verificationcode"));
        qqLoginImage = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_img_qqlogin"));
        wxLoginImage = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_img_wxlogin"));
        titleImage = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_title"));
        oneKeyEnterImage.setOnClickListener(this);
        verificationCodeImage.setOnClickListener(this);
        qqLoginImage.setOnClickListener(this);
        wxLoginImage.setOnClickListener(this);
        // The central area stays empty until the search callback calls reloadLoginView.
        searchAccountsOnServer();

    }

    public static List getSavedAccounts(AccountLoginDialog accountLoginView) {
        return accountLoginView.savedAccounts;
    }

    /**
     * Replaces the list and returns the same list, so a caller can assign it and use the value in
     * one expression.
     */
    public static List setSavedAccounts(AccountLoginDialog accountLoginView, List list) {
        accountLoginView.savedAccounts = list;
        return list;
    }

    /**
     * Lets SearchAccountCallback choose the view after it has updated savedAccounts.
     */
    public static void reloadLoginView(AccountLoginDialog accountLoginView) {
        accountLoginView.showInitialView();
    }

    private void searchAccountsOnServer() {
        // Accounts read from device storage. The same list goes to the callback, which copies
        // passwords from it by user name.
        List accounts = LoginInfoUtils.getLoginInfoFormSDCard(getActivity().getApplication());

        try {
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < accounts.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uname", ((LoginInfo) accounts.get(i)).getU());
                // Only user names are sent. Every password field is posted as an empty string.
                jsonObject.put("pwd", "");
                jsonArray.put(jsonObject);
            }

            String accountsJson = jsonArray.toString();

            // SearchAccountCallback hides this indicator on both its success and failure paths.
            LoadingHelper.showLoading(getActivity(), "检查账号...", true);

            TwHttpUtils.getInstance().postBASE_URL().addDo("searchUserByGame")
                    .addParams("userList",accountsJson)
                    .build()
                    .execute(new SearchAccountCallback(this,accounts));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each child fills the width of controlLayout and takes its own height.
     */
    private LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showInitialView() {
        Log.i("GameSdk", "login showview oncreat");
        // A null or empty list falls back to the input view.
        if (savedAccounts != null && savedAccounts.size() > 0) {
            showSavedAccountsView();//显示获取本地缓存的帐号密码
        } else {
            showAccountInputView();
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
     * which becomes 28.
     */
    public int dpToPx(float dp) {
        float densityDpi = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * densityDpi + 0.5f);
    }

    @Override
    public void onClick(View view) {
        // Branches compare view identity against the fields assigned in initView.
        if (view == oneKeyEnterImage) {
            showSavedAccountsView();
        } else if (view == verificationCodeImage) {
            // The mobile-code dialog is shown first and this one is closed afterwards.
            // dismissAllowingStateLoss lets the close go through even if the fragment state has
            // already been saved.
            this.verificationCodeDialog = new LoginMobileDialog();
            this.verificationCodeDialog.show(this.getFragmentManager(), "2");
            dismissAllowingStateLoss();
        } else if (view == switchAccountImage) {
            //点击切换账号，更换布局
            showAccountInputView();
        }  else if (view == qqLoginImage) {
            Log.i("GameSdk", "qq login");
            // Both platform logins are started with the host activity.
            WeChatQqLoginPlatform.getInstance().doQqLogin(getActivity());

        } else if (view == wxLoginImage) {
            // 微信登录
            Log.i("GameSdk", "wx login");
            WeChatQqLoginPlatform.getInstance().doWxLogin(getActivity());
        }
    }

    // 进入已登录帐号界面
    public void showSavedAccountsView() {
        // Clearing first keeps exactly one child in controlLayout. Each call builds a new view
        // from the current savedAccounts.
        controlLayout.removeAllViews();
        AccountLoginView savedListLoginView = new AccountLoginView(mContext, this, savedAccounts);
        controlLayout.addView(savedListLoginView, createLayoutParams());
    }

    // 进入输入界面
    public void showAccountInputView() {
        // Cleared first for the same reason, so switching views never stacks them.
        controlLayout.removeAllViews();
        QuickRegisterView quickRegisterView = new QuickRegisterView(mContext,this);
        controlLayout.addView(quickRegisterView, createLayoutParams());
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters after super.dismiss. onDestroy unregisters again, so both exit paths release
        // the subscription.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LoginEvent loginEvent) {
        // Only code 1 closes the dialog. All other codes are ignored here.
        if (loginEvent.getCode() == 1) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
