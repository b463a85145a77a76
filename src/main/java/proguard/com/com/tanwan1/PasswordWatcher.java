package proguard.com.com.tanwan1;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the new password of SetPasswordDialog: once it changes, a confirmation typed before no
 * longer stands and is cleared, to be typed again.
 */
public class PasswordWatcher implements TextWatcher {
    public final SetPasswordDialog dialog;

    public PasswordWatcher(SetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (dialog.confirmInput != null && dialog.confirmInput.length() > 0) {
            dialog.confirmInput.setText("");
        }
    }
}
