/*
 * Handles hardware keys on the pay dialog. Back reports code 33 "pay cancel" to the plugin
 * listener and closes the dialog without a state-loss check.
 */
package proguard.com.com.eltator3.com.com;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.utils.LogUtil;

public class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final PayDialog dialog;

    public DialogKeyListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.i("onkeydown");
            SDKPlugin.getInstance().getPluginResultListener().onResult(33, "pay cancel");
            dialog.dismissAllowingStateLoss();
            return true;
        }
        // Returning true swallows Menu; any other key goes on to the dialog's default handling.
        return keyCode == KeyEvent.KEYCODE_MENU;
    }
}
