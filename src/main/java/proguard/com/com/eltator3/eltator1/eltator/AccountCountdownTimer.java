/*
 * Counts down on the upgrade panel's get-code text. Each tick writes the panel's own seconds
 * counter plus " s", then lowers that counter; onFinish resets it to 60 and makes the text
 * clickable again. The number shown comes from that counter, not from millisUntilFinished.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.graphics.Color;
import android.os.CountDownTimer;

/**
 * 账号升级面板获取验证码的倒计时模块
 */
public class AccountCountdownTimer extends CountDownTimer {

    /**
     * 账号升级面板实例
     */
    public final AccountUpgradeFragment fragment;

    /**
     * 倒计时模块构造函数
     * 
     * @param fragment 账号升级面板实例
     * @param millisUntilFinished 倒计时总毫秒数
     * @param interval 倒计时间隔毫秒数
     */
    public AccountCountdownTimer(AccountUpgradeFragment fragment, long millisUntilFinished, long interval) {
        super(millisUntilFinished, interval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 更新UI显示剩余的秒数
        AccountUpgradeFragment.getGetCodeText(fragment).setText(AccountUpgradeFragment.getSecondsLeft(fragment) + " s");
        // Display comes before the decrement, so a counter at 60 shows "60 s" on the first tick
        // and "59 s" on the next.
        AccountUpgradeFragment.decrementSecondsLeft(fragment);
    }

    @Override
    public void onFinish() {
        // 倒计时结束后，更新UI显示初始状态，可以再次获取验证码
        AccountUpgradeFragment.setSecondsLeft(fragment, 60);
        AccountUpgradeFragment.getGetCodeText(fragment).setText("获取验证码");
        AccountUpgradeFragment.getGetCodeText(fragment).setClickable(true);
        AccountUpgradeFragment.getGetCodeText(fragment).setTextColor(Color.parseColor("#FFA201"));
    }
}
