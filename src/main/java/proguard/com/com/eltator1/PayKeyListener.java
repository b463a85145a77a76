/*
 * Key handler for the pay dialog. Back sends result 33 with "pay cancel" to the plugin listener,
 * dismisses the dialog and consumes the key. Menu is consumed with no action, and all other keys
 * pass through.
 */
package proguard.com.com.eltator1;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.utils.LogUtil;

public class PayKeyListener implements DialogInterface.OnKeyListener {
    public final PayDialogFragment payDialog;


    public PayKeyListener(PayDialogFragment payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.i("onkeydown");
            SDKPlugin.getInstance().getPluginResultListener().onResult(33, "pay cancel");
            payDialog.dismissAllowingStateLoss();
            return true;
        } else return keyCode == KeyEvent.KEYCODE_MENU;
    }
}
