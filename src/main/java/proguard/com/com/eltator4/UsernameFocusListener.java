/*
 * Shows the clear-account button when the account field gains focus and holds text, and hides it
 * when focus is lost. The login view's popup is dismissed on every focus change.
 */
package proguard.com.com.eltator4;

import android.view.View;

public class UsernameFocusListener implements View.OnFocusChangeListener {

    public final AccountLoginView2 loginView;

    public UsernameFocusListener(AccountLoginView2 loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The text is read before the popup is dismissed, so the check uses the field's content at
        // the moment focus changes.
        String account = AccountLoginView2.getAccountEdit(loginView).getText().toString();
        //隐藏提示布局
        AccountLoginView2.dismissPopupFor(loginView);
        //如果获得焦点
        if (hasFocus) {
            //当前用户名不为空，显示清除按钮
            if (account != null && !account.equals("")) {
                // Gaining focus with an empty field leaves the button's visibility unchanged
                // rather than hiding it.
                AccountLoginView2.getClearAccountButton(loginView).setVisibility(View.VISIBLE);
            }
        } else {
            //隐藏清除按钮
            AccountLoginView2.getClearAccountButton(loginView).setVisibility(View.GONE);
        }

    }
}
