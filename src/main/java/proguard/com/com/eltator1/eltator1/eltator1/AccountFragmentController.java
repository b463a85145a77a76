/*
 * Drives the account upgrade flow for AccountUpgradeFragment in three requests: sending an SMS
 * code, checking it, then upgrading with account, password, mobile and code. Each request turns
 * the view's loading indicator on first and turns it off in whichever callback arrives. The result
 * then goes to the view, through showError on failure or the step method on success. Every
 * callback first checks isActive, so a reply that lands after the fragment is gone is dropped
 * without touching it.
 */
package proguard.com.com.eltator1.eltator1.eltator1;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.business.BusinessRepository;
import com.eltator.gamesdk.data.source.business.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

import proguard.com.com.eltator1.eltator1.eltator.AccountUpgradeFragment;

/**
 * 账号升级操作逻辑
 */
public class AccountFragmentController extends AbsViewModel<AccountUpgradeFragment> {

    public AccountFragmentController(AccountUpgradeFragment view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        // Active means the view is still held and the fragment has not been destroyed.
        return view.get() != null && !view.get().isDestroyed();
    }

    /**
     * 发送验证码
     */
    public void sendVerificationCode(String phone) {
        // The view is dereferenced unchecked here, so each request must be started while the
        // fragment is attached.
        view.get().setLoadingIndicator(true);
        // The phone goes in the first argument with type "5" and no extra parameters; the same
        // type is used when checking the code.
        BusinessRepository.provide().sendVerifyCode(phone, "5", null, new Contract.GetDataCommonCallBack() {
            @Override
            public void onDataNotAvailable(int code, String msg) {
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().showError(code, msg);
                }
            }

            @Override
            public void onSuccess(BaseDataV2 bean) {
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    // The success bean is handed to the view's onSendCodeError method.
                    view.get().onSendCodeError(bean);
                }
            }
        });
    }

    /**
     * 检查验证码是不是正确
     */
    public void checkVerificationCode(String verificationCode) {
        view.get().setLoadingIndicator(true);
        // A correct code moves the view on through showStepTwo with the returned bean.
        BusinessRepository.provide().checkVerifyCode(verificationCode, "5", null, new Contract.GetDataCommonCallBack() {
            @Override
            public void onDataNotAvailable(int code, String msg) {
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().showError(code, msg);
                }
            }

            @Override
            public void onSuccess(BaseDataV2 bean) {
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().showStepTwo(bean);
                }
            }
        });
    }

    /**
     * 正式升级账号
     */
    public void upgradeAccount(String account, String password, String mobile, String verifyCode) {
        view.get().setLoadingIndicator(true);
        // The upgrade goes through AccessRepository, whose callback type comes from the access
        // package, not the business Contract imported above.
        AccessRepository.provide().accountUpgrade(account, password, mobile, verifyCode, new com.eltator.gamesdk.data.source.access.Contract.OnCommonCallback() {
            @Override
            public void onDataNotAvailable(int code, String msg) {
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().showError(code, msg);
                }
            }

            @Override
            public void onRequestSuccess(BaseDataV2 bean) {
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().onUpgradeSuccess(bean);
                }
            }
        });
    }

}
