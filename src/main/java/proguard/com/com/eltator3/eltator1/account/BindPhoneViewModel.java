/*
 * Backs the phone-binding view with three requests: send a code, check it, and bind the phone.
 * Both code requests wrap the phone number in a one-entry map under "phone". bindPhone goes to the
 * access repository instead. Each request passes a new callback that holds this model, and every
 * static getter returns the same weak view reference. No loading indicator is set here.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.business.BusinessRepository;
import com.eltator.gamesdk.internal.usercenter.view.BindPhoneView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 绑定手机号模块
 */
public class BindPhoneViewModel extends AbsViewModel<BindPhoneView> {

    public BindPhoneViewModel(BindPhoneView view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        // Active whenever the view is still referenced; there is no destroyed or attached check,
        // so a view that is torn down but not yet collected still receives replies.
        return view.get() != null;
    }

    public void bindPhone(String account, String code) {
        // The account and code go straight to the access repository with no loading indicator;
        // BindPhoneCallback delivers the result.
        AccessRepository.provide().bingPhone(account, code, new BindPhoneCallback(this));
    }

    /**
     * Argument order is name, phone, type. checkVerifyCode takes name, type, phone, so callers
     * must not swap them.
     */
    public void sendVerifyCode(String verifyName, String phone, String verifyType) {
        HashMap<String, String> params = new HashMap<>();
        // A fresh map is built on every call, so the phone number from one request never carries
        // into another.
        params.put("phone", phone);
        BusinessRepository.provide().sendVerifyCode(verifyName, verifyType, params, new BindPhoneSendCodeCallback(this));
    }

    public void checkVerifyCode(String verifyName, String verifyType, String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        BusinessRepository.provide().checkVerifyCode(verifyName, verifyType, params, new BindPhoneCheckCodeCallback(this));
    }

    public static WeakReference<BindPhoneView> getSendCodeSuccessView(BindPhoneViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<BindPhoneView> getSendCodeErrorView(BindPhoneViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<BindPhoneView> getCheckCodeSuccessView(BindPhoneViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<BindPhoneView> getCheckCodeErrorView(BindPhoneViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<BindPhoneView> getBindSuccessView(BindPhoneViewModel viewModel) {
        return viewModel.view;
    }


    public static WeakReference<BindPhoneView> getBindErrorView(BindPhoneViewModel viewModel) {
        return viewModel.view;
    }
}
