package proguard.com.com.proguard.callback;

/**
 * Told when the set-password step closes after a successful reset, so the forget-password
 * dialog that opened it closes too.
 */
public interface DismissCallback {
    void onDismiss();
}
