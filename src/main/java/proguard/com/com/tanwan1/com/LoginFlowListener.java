package proguard.com.com.tanwan1.com;

/**
 * Choices of the auto-login popup: go on with the saved account, or switch to the login dialog.
 */
public interface LoginFlowListener {
    void autoLogin();

    void showLoginDialog();
}
