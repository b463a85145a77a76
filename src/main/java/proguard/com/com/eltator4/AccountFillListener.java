/*
 * Copies a saved account name and password into the account login view's two fields once the view
 * tree has been laid out. It then unregisters itself, so the fill runs on the first layout pass
 * only and later passes do not overwrite what the user types.
 */
package proguard.com.com.eltator4;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.eltator.gamesdk.net.model.LoginInfo;

public class AccountFillListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LoginInfo loginInfo;
    public final AccountLoginView2 loginView;

    public AccountFillListener(AccountLoginView2 accountLoginView, LoginInfo info) {
        this.loginView = accountLoginView;
        this.loginInfo = info;
    }

    @Override
    public void onGlobalLayout() {
        AccountLoginView2.getAccountEdit(loginView).setText(this.loginInfo.getU());
        AccountLoginView2.getPasswordEdit(loginView).setText(this.loginInfo.getP());
        // API 16 and later have removeOnGlobalLayoutListener; older releases only offer the
        // deprecated removeGlobalOnLayoutListener, which does the same job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            AccountLoginView2.getPasswordEdit(loginView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            AccountLoginView2.getPasswordEdit(loginView).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
