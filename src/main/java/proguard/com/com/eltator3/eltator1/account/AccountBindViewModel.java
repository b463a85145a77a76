/*
 * Runs the account upgrade screen through three requests: sending a verification code, checking
 * it, and upgrading the account. Each request turns the fragment's loading indicator on and passes
 * a new callback that holds this model. That callback turns the indicator off and routes the reply
 * back. The fragment is reached only through the inherited weak reference, and every static getter
 * returns that same reference, so the success, error and loading paths all reach one fragment.
 */
package proguard.com.com.eltator3.eltator1.account;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.business.BusinessRepository;

import java.lang.ref.WeakReference;

import proguard.com.com.eltator3.eltator1.eltator.AccountUpgradeFragment;

/**
 * 账号升级 ViewModel
 */
public class AccountBindViewModel extends AbsViewModel<AccountUpgradeFragment> {

    public AccountBindViewModel(AccountUpgradeFragment view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        // Active only while the fragment is still referenced and not destroyed; callbacks return
        // early otherwise, so replies that arrive after the screen closes are dropped.
        return view.get() != null && !view.get().isDestroyed();
    }

    public void requestVerifyCode(String phone) {
        // view.get() is dereferenced without a null check, so the request methods must only be
        // called while the fragment is still alive.
        view.get().setLoadingIndicator(true);
        // The phone number goes in the first argument, with type "5" and no extra parameters;
        // VerifyCodeSendCallback receives the reply.
        BusinessRepository.provide().sendVerifyCode(phone
                , "5"
                , null
                , new VerifyCodeSendCallback(this));
    }

    public void upgradeAccount(String account, String pwd, String newAccount, String newPwd) {
        view.get().setLoadingIndicator(true);
        // The old and new credentials go to the access repository together; AccountBindCallback
        // hides the indicator and reports the outcome.
        AccessRepository.provide().accountUpgrade(account, pwd, newAccount, newPwd, new AccountBindCallback(this));
    }

    /**
     * Sends the code the user typed, with type "5".
     */
    public void checkVerifyCode(String verifyCode) {
        view.get().setLoadingIndicator(true);
        BusinessRepository.provide().checkVerifyCode(verifyCode
                , "5"
                , null
                , new VerifyCodeCheckCallback(this));
    }

    /**
     * These accessors let the callback classes reach the inherited view field; each returns the
     * identical reference, so their names only label which callback path uses them.
     */
    public static WeakReference<AccountUpgradeFragment> getSendCodeSuccessLoadingView(AccountBindViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<AccountUpgradeFragment> getSendCodeSuccessView(AccountBindViewModel viewModel) {
        return viewModel.view;
    }
    public static WeakReference<AccountUpgradeFragment> getUpgradeErrorLoadingView(AccountBindViewModel viewModel) {
        return viewModel.view;
    }
    public static WeakReference<AccountUpgradeFragment> getUpgradeErrorView(AccountBindViewModel viewModel) {
        return viewModel.view;
    }
    public static WeakReference<AccountUpgradeFragment> getSendCodeErrorLoadingView(AccountBindViewModel viewModel) {
        return viewModel.view;
    }
    public static WeakReference<AccountUpgradeFragment> getSendCodeErrorView(AccountBindViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<AccountUpgradeFragment> getCheckCodeSuccessLoadingView(AccountBindViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<AccountUpgradeFragment> getCheckCodeSuccessView(AccountBindViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<AccountUpgradeFragment> getCheckCodeErrorLoadingView(AccountBindViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<AccountUpgradeFragment> getCheckCodeErrorView(AccountBindViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<AccountUpgradeFragment> getUpgradeSuccessLoadingView(AccountBindViewModel viewModel) {
        return viewModel.view;
    }

    public static WeakReference<AccountUpgradeFragment> getUpgradeSuccessView(AccountBindViewModel viewModel) {
        return viewModel.view;
    }
}
