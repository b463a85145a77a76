package proguard.com.com.eltator3.eltator1.eltator;

import com.eltator.gamesdk.zxing.IQRScanLoginSuccessListener;

/**
 * 二维码登录监听器
 * <p>
 * 监听二维码登录事件
 */
public class AccountQrLoginListener extends IQRScanLoginSuccessListener {

    /**
     * 账号面板Fragment
     */
    public final AccountFragment accountFragment;

    /**
     * 构造方法
     * 
     * @param accountFragment 账号面板Fragment
     */
    public AccountQrLoginListener(AccountFragment accountFragment) {
        // Keeps the panel that started the scan; its logout runs when the other screen has logged in.
        this.accountFragment = accountFragment;
    }

    /**
     * 二维码登录成功回调方法
     */
    @Override
    public void onQRLoginSuccess() {
        // The other screen now holds the session: this phone's account logs out, as the panel's 注销 does.
        accountFragment.logout();
    }
}
