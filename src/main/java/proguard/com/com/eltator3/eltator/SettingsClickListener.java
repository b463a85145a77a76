package proguard.com.com.eltator3.eltator;

import android.view.View;

public class SettingsClickListener implements View.OnClickListener {
    public final LoginDialog dialog;

    public SettingsClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the tip page: the title bar shows the logo and back again, and the previous page returns.
        LoginDialog.getTitleBar(this.dialog).setCloseVisible(false).setBackVisible(true).setTitleImageVisible(true).setTitleTextVisible(false);
        LoginDialog.goBack(this.dialog);
    }
}
