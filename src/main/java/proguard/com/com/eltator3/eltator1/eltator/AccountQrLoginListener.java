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
        // Keeps the panel that started the scan, so the login callback is tied to that fragment.
        this.accountFragment = accountFragment;
    }

    /**
     * 二维码登录成功回调方法
     */
    @Override
    public void onQRLoginSuccess() {
    }
}
