/*
 * Lets the session's update callback refresh the account panel. onUpdate calls
 * AccountFragment.refreshAccount only while the panel is not destroyed.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import com.eltator.gamesdk.status.ILoginReturnUpdateListener;

/**
 * 账号信息更新回调监听器
 */
public class AccountRefreshListener implements ILoginReturnUpdateListener {

    /**
     * 账号面板Fragment
     */
    public final AccountFragment accountFragment;

    /**
     * 构造函数，初始化账号面板Fragment
     * @param accountFragment 账号面板Fragment实例
     */
    public AccountRefreshListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    /**
     * 账号信息更新回调方法
     * 当账号信息更新时调用，刷新账号面板
     */
    @Override
    public void onUpdate() {
        // The session can fire after the panel is gone, so refreshing stops once the fragment
        // reports it is destroyed.
        if (!accountFragment.isDestroyed()) {
            AccountFragment.refreshAccount(accountFragment);
        }
    }
}
