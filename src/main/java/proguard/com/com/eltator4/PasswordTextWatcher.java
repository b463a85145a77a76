/*
 * Text watcher that toggles AccountLoginView2's clear-password button: the button is gone when the
 * field is empty and visible otherwise.
 */
package proguard.com.com.eltator4;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear-password button of AccountLoginView2 while the password field holds text.
 */
public class PasswordTextWatcher implements TextWatcher {
    public final AccountLoginView2 loginView;

    public PasswordTextWatcher(AccountLoginView2 loginView) {
        this.loginView = loginView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged receives the new text, so the button tracks the field after every edit,
        // including deletions and setText calls. TextUtils.isEmpty treats null and zero length
        // alike.
        if (TextUtils.isEmpty(s)) {
            AccountLoginView2.getClearPasswordButton(loginView).setVisibility(View.GONE);
        } else {
            AccountLoginView2.getClearPasswordButton(loginView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
