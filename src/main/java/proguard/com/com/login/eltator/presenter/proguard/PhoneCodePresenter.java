/*
 * Drives phone-based login: checking whether an account has a bound phone, requesting an SMS login
 * code, and verifying that code. The phone check goes through the access repository behind a
 * loading dialog, while the two code requests post encrypted parameters directly over HTTP. Every
 * result is forwarded to a weakly held PhoneCodeView and dropped if that view is gone.
 */
package proguard.com.com.login.eltator.presenter.proguard;

import android.app.Activity;

import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.CheckAccountHasPhoneBean;
import com.eltator.gamesdk.net.model.LoginInfoBean;

import java.lang.ref.WeakReference;

import proguard.com.com.login.eltator.view.com.PhoneCodeView;
import proguard.com.com.tanwan6.LoadingDialog;

public class PhoneCodePresenter {
    /**
     * Weakly held so in-flight requests never keep the view alive.
     */
    public WeakReference<PhoneCodeView> target;

    public PhoneCodePresenter(PhoneCodeView target) {
        this.target = new WeakReference<>(target);
    }

    public void checkAccountHasPhone(Activity context, String account) {
        // Shown before the request; both callbacks dismiss it before checking the view, so it
        // closes even when the view has gone.
        LoadingDialog.show(context);
        AccessRepository.provide().checkAccountHasPhone(account, new Contract.OnCheckAccountHasPhone() {
            @Override
            public void onCheckResult(CheckAccountHasPhoneBean checkAccountHasPhoneBean) {
                LoadingDialog.dismiss();
                if (target.get() != null) {
                    target.get().onPhoneQueried(checkAccountHasPhoneBean);
                }
            }

            @Override
            public void onDataNotAvailable(int errorCode, String errorMessage) {
                LoadingDialog.dismiss();
                if (target.get() != null) {
                    target.get().onPhoneQueryFailed(errorCode, errorMessage);
                }
            }
        });
    }


    /**
     * The number is sent unchanged as the phone parameter, with encryption on; no loading dialog
     * is shown for this request.
     */
    public void requestLoginPhoneCode(String fullPhoneNum) {
        TwHttpUtils.getInstance().postV2()
                .url("http://sdkapi.example/v2022/get_login_phone_code")
                .setEncrypt(true)
                .addParams("phone", fullPhoneNum)
                .build()
                .execute(new BaseCallback<BaseDataV2>(BaseDataV2.class) {
                    @Override
                    public void onNext(BaseDataV2 baseDataV2) {
                        if (target.get() != null) {
                            // A reply with error code 0 passes the body and a null message; any
                            // other code passes null and the server message, the same shape used
                            // for transport errors below.
                            if (baseDataV2.getErrorCode() == 0) {
                                target.get().onSendCodeResult(baseDataV2, null);
                            } else {
                                target.get().onSendCodeResult(null, baseDataV2.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, String plainBody, String decodedBody) {
                        if (target.get() != null) {
                            // Uses the outer instance's target explicitly; it is the same field
                            // the check above read.
                            PhoneCodePresenter.this.target.get().onSendCodeResult(null, errorMessage);
                        }
                    }
                });
    }

    /**
     * Sends phone, code and session id together; the reply is a full login payload rather than a
     * plain status.
     */
    public void verifyLoginPhoneCode(String phone, String code, String sessionId) {
        TwHttpUtils.getInstance().postV2()
                .url("http://sdkapi.example/v2022/check_login_phone_code")
                .setEncrypt(true)
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("sessionid", sessionId)
                .build()
                .execute(new BaseCallback<LoginInfoBean>(LoginInfoBean.class) {
                    @Override
                    public void onNext(LoginInfoBean data) {
                        if (target.get() != null) {
                            // Three outcomes: 0 logs in, error 30030004 is shown as a toast, and
                            // every other code opens an error dialog.
                            if (data.getErrorCode() == 0) {
                                target.get().onLoginSuccess(data);
                            } else if (data.getErrorCode() == 30030004) {
                                target.get().showErrorToast(data.getErrorCode(), data.getErrorMessage());
                            } else {
                                target.get().showErrorDialog(data.getErrorCode(), data.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, String plainBody, String decodedBody) {
                        if (target.get() != null) {
                            // Transport or decoding failures always use the lighter toast, never
                            // the dialog.
                            target.get().showErrorToast(errorCode, errorMessage);
                        }
                    }
                });
    }

    public void onPhoneUpdated(String phone) {

    }
}
