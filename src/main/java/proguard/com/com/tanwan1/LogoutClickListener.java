/*
 * Logs out at once when the countdown label is tapped. It calls the optional logout listener, then
 * the SDK plugin's result listener, and then closes the dialog.
 */
package proguard.com.com.tanwan1;

import android.view.View;

import com.eltator.game.sdk.plugin.SDKPlugin;

public class LogoutClickListener implements View.OnClickListener {
    public final LogoutAfterUpdateDialog owner;

    public LogoutClickListener(LogoutAfterUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (LogoutAfterUpdateDialog.getLogoutListener(owner) != null) {
            LogoutAfterUpdateDialog.getLogoutListener(owner).onLogout();
        }
        SDKPlugin.getInstance().getPluginResultListener().onLogout();
        owner.dismissAllowingStateLoss();
        // Cancelling the timer keeps the countdown from running the logout a second time.
        if (LogoutAfterUpdateDialog.getTimer(owner) != null) {
            LogoutAfterUpdateDialog.getTimer(owner).cancel();
        }
    }
}
