/*
 * Connects the saved-account popup to AccountLoginView. Picking an entry closes the popup, fills
 * both fields and replaces the view's access. A text-change notice works in two cases. It clears
 * the fields when no saved logins remain, or refills them from the first saved login when the
 * reported account equals the trimmed account field.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import com.eltator.gamesdk.model.vo.Access;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.TwLogUtils;

import proguard.com.com.tanwan5.AccountPopupWindow;

public class AccountSelectListener implements AccountPopupWindow.AccountPopupListener {

    public final AccountLoginView owner;

    public AccountSelectListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountTextChanged(String account) {
        if (AccountLoginView.getLoginInfos(owner).size() == 0) {
            owner.accountPopup.dismiss();
            AccountLoginView.setAccountFields(owner, "", "");
        } else if (account.equals(AccountLoginView.getAccountField(owner).getText().toString().trim())) {
            // Index 0 is used here regardless of which saved login was prefilled at start.
            LoginInfo info = (LoginInfo) AccountLoginView.getLoginInfos(owner).get(0);
            AccountLoginView.setAccountFields(owner, info.getU(), info.getP());
        }
    }

    @Override
    public void onAccountSelected(String account, String password) {
        TwLogUtils.i(account);
        owner.accountPopup.dismiss();
        AccountLoginView.setAccountFields(owner, account, password);
        AccountLoginView.setAccess(owner, new Access(account, password));
    }
}
