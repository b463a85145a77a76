/*
 * Handles the deletion-success dialog's button. It closes the shared default TwCommomDialog and
 * reports a logout through the SDK plugin's result listener.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.view.View;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.base.dialog.TwCommomDialog;

public class LogoutConfirmListener implements View.OnClickListener{
    public final DeleteAccountFragment fragment;

    public LogoutConfirmListener(DeleteAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TwCommomDialog.getDefault().dismiss();
        SDKPlugin.getInstance().getPluginResultListener().onLogout();
    }
}
