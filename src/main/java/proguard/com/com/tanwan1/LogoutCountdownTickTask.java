package proguard.com.com.tanwan1;

/**
 * Runs on the UI thread. It shows the count the timer task passed, the value before its decrement.
 */
public class LogoutCountdownTickTask implements Runnable {
    public final LogoutCountdownTimerTask owner;

    public final int shown;

    public LogoutCountdownTickTask(LogoutCountdownTimerTask owner, int shown) {
        this.owner = owner;
        this.shown = shown;
    }

    @Override
    public void run() {
        // 刷新倒计时文字
        LogoutAfterUpdateDialog.getBackLoginText(owner.owner).setText("返回登录" + "(" + shown + "s" + ")");
    }
}
