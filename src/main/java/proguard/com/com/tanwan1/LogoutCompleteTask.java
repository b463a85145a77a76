/*
 * Runs on the UI thread when the countdown ends and follows the same logout path as a tap. It
 * reaches the dialog through the timer task's owner.
 */
package proguard.com.com.tanwan1;

import com.eltator.game.sdk.plugin.SDKPlugin;

public class LogoutCompleteTask implements Runnable {
    public final LogoutCountdownTimerTask owner;

    public LogoutCompleteTask(LogoutCountdownTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (LogoutAfterUpdateDialog.getLogoutListener(owner.owner) != null) {
            LogoutAfterUpdateDialog.getLogoutListener(owner.owner).onLogout();
        }
        SDKPlugin.getInstance().getPluginResultListener().onLogout();
        owner.owner.dismissAllowingStateLoss();
    }
}
