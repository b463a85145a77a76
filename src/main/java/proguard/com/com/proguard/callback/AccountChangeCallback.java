package proguard.com.com.proguard.callback;

/**
 * Told when the account of the old user centre changed (logged out, or the password changed and
 * the countdown logged out), so the dialogs that opened the step close too.
 */
public interface AccountChangeCallback {
    void onAccountChanged();
}
