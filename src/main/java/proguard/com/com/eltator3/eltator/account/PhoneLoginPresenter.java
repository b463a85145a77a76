/*
 * Offers three phone-login requests for a weakly held PhoneCodeView: checking whether an account
 * has the phone, requesting a code for it, and logging in with phone, code and token. The check
 * goes through the repository and shows a loading indicator that PhoneCheckCallback closes; the
 * other two post encrypted form parameters directly and report through their own callbacks.
 */
package proguard.com.com.eltator3.eltator.account;

import android.app.Activity;

import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.LoginInfoBean;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator.eltator.login.PhoneCodeView;
import proguard.com.com.eltator8.LoadingHelper;

public class PhoneLoginPresenter {

    public WeakReference<PhoneCodeView> viewRef;

    public PhoneLoginPresenter(PhoneCodeView phoneCodeView) {
        viewRef = new WeakReference<>(phoneCodeView);
    }

    /**
     * The activity is used only to show the loading indicator, which PhoneCheckCallback dismisses
     * on either outcome.
     */
    public void checkPhone(Activity activity, String phone) {
        LoadingHelper.show(activity);
        AccessRepository.provide().checkAccountHasPhone(phone, new PhoneCheckCallback(this));
    }

    public void resetState(String phone) {

    }

    /**
     * The token is sent as the sessionid parameter, and the callback parses the response as
     * LoginInfoBean through the Type it is given.
     */
    public void loginByPhoneCode(String phone, String phoneCode, String token) {
        TwHttpUtils.getInstance().postV2()
                .url("https://sdkapi.mobilegame.example/v2022/check_login_phone_code")
                .setEncrypt(true)
                .addParams("phone", phone)
                .addParams("code", phoneCode)
                .addParams("sessionid", token)
                .build()
                .execute(new PhoneLoginCallback(this, LoginInfoBean.class));
    }

    public void requestPhoneCode(String phone) {
        TwHttpUtils.getInstance().postV2()
                .url("https://sdkapi.mobilegame.example/v2022/get_login_phone_code")
                .setEncrypt(true)
                .addParams("phone", phone)
                .build()
                .execute(new PhoneCodeRequestCallback(this, BaseDataV2.class));
    }
}
