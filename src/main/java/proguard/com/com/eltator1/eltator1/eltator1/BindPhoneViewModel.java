/*
 * Sends and checks SMS codes and binds a phone number for a BindPhoneView. The phone number goes
 * to the code requests in an extra-parameter map under "phone". Results go to the view's success
 * methods or to showError. No loading indicator is driven, and liveness is only a null check on
 * the held view.
 */
package proguard.com.com.eltator1.eltator1.eltator1;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.business.BusinessRepository;
import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.internal.usercenter.view.BindPhoneView;
import com.eltator.gamesdk.net.model.BaseDataV2;

import java.util.HashMap;

/**
 * 绑定账号Controller
 */
public class BindPhoneViewModel extends AbsViewModel<BindPhoneView> {

    public BindPhoneViewModel(BindPhoneView view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        // Unlike the other controllers, only null counts as inactive, so replies still reach a
        // view that has been torn down but is still held.
        return view.get() != null;
    }


    /**
     * 发送短信
     */
    public void sendPhoneVerifyCode(String token, String phone, String type) {
        // The first argument to sendVerifyCode here is the token, so the phone number travels only
        // in this map.
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("phone", phone);

        BusinessRepository.provide()
                .sendVerifyCode(token, type, extraParams, new Contract.GetDataCommonCallBack() {
                    @Override
                    public void onDataNotAvailable(int code, String msg) {
                        if (isActive()) {
                            view.get().showError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseDataV2 bean) {
                        if (isActive()) {
                            view.get().onSendCodeSuccess(bean);
                        }
                    }
                });

    }

    public void checkPhoneVerifyCode(String code, String type, String phone) {
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("phone", phone);
        BusinessRepository.provide().checkVerifyCode(code, type, extraParams, new Contract.GetDataCommonCallBack() {
            @Override
            public void onDataNotAvailable(int code, String msg) {
                // The callback's code parameter hides the method's code argument, so showError
                // gets the server's error code, not the SMS code.
                if (isActive()) {
                    view.get().showError(code, msg);
                }
            }

            @Override
            public void onSuccess(BaseDataV2 bean) {
                if (isActive()) {
                    view.get().onCheckCodeSuccess(bean);
                }
            }
        });
    }

    /**
     * 绑定账号
     *
     * @param phone    手机号
     */
    public void bindPhone(String token, String phone) {
        // Binding needs only the token and phone; any earlier code check is left to the caller to
        // do first.
        AccessRepository.provide().bingPhone(token, phone, new com.eltator.gamesdk.data.source.access.Contract.OnBindPhoneCallback() {
            @Override
            public void onBindPhoneSuccess(BaseDataV2 bean) {
                if (isActive()) {
                    view.get().onBindPhoneSuccess(bean);
                }
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
                if (isActive()) {
                    view.get().showError(code, msg);
                }
            }
        });
    }


}
