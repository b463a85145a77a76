package proguard.com.com.eltator3.eltator;

import android.view.View;

public class SettingsClickListener implements View.OnClickListener {
    public final LoginDialog dialog;

    public SettingsClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Switches the title bar to settings mode, then opens settings.
        LoginDialog.getTitleBar(this.dialog).showSettings(false).showBack(true).showClose(true).showLogo(false);
        LoginDialog.openSettings(this.dialog);
    }
}
