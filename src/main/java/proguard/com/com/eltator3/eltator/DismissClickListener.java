/*
 * Click handler for the one button of the login error dialog; a click dismisses that dialog.
 */
package proguard.com.com.eltator3.eltator;

import android.view.View;

import com.eltator.gamesdk.base.dialog.TwCommomDialog;

public class DismissClickListener implements View.OnClickListener {
    public final TwCommomDialog dialog;
    public final LoginManager loginManager;
    public DismissClickListener(LoginManager loginManager, TwCommomDialog dialog) {
        this.loginManager = loginManager;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
