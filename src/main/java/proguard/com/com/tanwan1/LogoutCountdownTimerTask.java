package proguard.com.com.tanwan1;

import java.util.TimerTask;

/**
 * Fires on the timer thread every second. Text changes are posted to the UI thread because views
 * must not be touched from here.
 */
public class LogoutCountdownTimerTask extends TimerTask {
    public final LogoutAfterUpdateDialog owner;

    public LogoutCountdownTimerTask(LogoutAfterUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 每秒刷新一次，倒计时结束后停止计时并退出登录
        LogoutAfterUpdateDialog.getBackLoginText(owner).post(
                new LogoutCountdownTickTask(this, LogoutAfterUpdateDialog.decrementCountdown(owner)));
        // The count is lowered here, on the timer thread. Once it reads below zero, it is reset to
        // 3, this task stops, and logout is posted.
        if (LogoutAfterUpdateDialog.getCountdown(owner) < 0) {
            LogoutAfterUpdateDialog.setCountdown(owner, 3);
            cancel();
            LogoutAfterUpdateDialog.getBackLoginText(owner).post(new LogoutCompleteTask(this));
        }
    }
}
