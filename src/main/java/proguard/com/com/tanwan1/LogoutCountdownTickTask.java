package proguard.com.com.tanwan1;

/**
 * Runs on the UI thread. It shows the current count, then lowers it by one.
 */
public class LogoutCountdownTickTask implements Runnable {
    public final LogoutCountdownTimerTask owner;

    public LogoutCountdownTickTask(LogoutCountdownTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 刷新倒计时文字并递减计数
        LogoutAfterUpdateDialog.getBackLoginText(owner.owner).setText("返回登录" + "(" + LogoutAfterUpdateDialog.getCountdown(owner.owner) + "s" + ")");
        LogoutAfterUpdateDialog.decrementCountdown(owner.owner);
    }
}
