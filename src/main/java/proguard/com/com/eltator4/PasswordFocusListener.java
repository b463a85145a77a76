/*
 * Shows the clear-password button when the password field gains focus and holds text, and hides it
 * when focus is lost. The login view's popup is dismissed on every focus change, in either
 * direction.
 */
package proguard.com.com.eltator4;

import android.view.View;

public class PasswordFocusListener implements View.OnFocusChangeListener {

    public final AccountLoginView2 loginView;

    public PasswordFocusListener(AccountLoginView2 loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String password = AccountLoginView2.getPasswordEdit(loginView).getText().toString();
        AccountLoginView2.dismissPopupFor(loginView);
        //如果获得焦点
        if (hasFocus) {
            //当前密码不为空，显示清除按钮
            if (password != null && !password.equals("")) {
                // Gaining focus with an empty field leaves the button's visibility unchanged
                // rather than hiding it.
                AccountLoginView2.getClearPasswordButton(loginView).setVisibility(View.VISIBLE);
            }
        } else {
            //隐藏清除密码按钮
            AccountLoginView2.getClearPasswordButton(loginView).setVisibility(View.GONE);
        }

    }
}
