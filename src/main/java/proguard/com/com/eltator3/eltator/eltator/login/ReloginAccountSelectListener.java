/*
 * Links the saved-account popup to FastLoginView, which shows the chosen account as text and keeps
 * the password only in its access object. Picking an entry closes the popup, shows the account and
 * builds a new Access from the pair. A text-change notice works in two cases. When no saved logins
 * remain, it posts a LoginEvent with code 21. When the reported account equals the shown one, it
 * resets to the first saved login.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import com.eltator.gamesdk.eventbus.event.LoginEvent;
import com.eltator.gamesdk.model.vo.Access;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.utils.TwLogUtils;
import de.greenrobot.event.EventBus;

import proguard.com.com.tanwan5.AccountPopupWindow;

public class ReloginAccountSelectListener implements AccountPopupWindow.AccountPopupListener {

    public final FastLoginView owner;

    public ReloginAccountSelectListener(FastLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountTextChanged(String account) {
        if (FastLoginView.getLoginInfos(owner).size() == 0) {
            owner.accountPopup.dismiss();
            // This event carries a fixed message string rather than an account.
            EventBus.getDefault().post(new LoginEvent("clear stack to reopen", 21));
        } else if (account.equals(FastLoginView.getSelectedAccount(owner).getText().toString().trim())) {
            LoginInfo info = (LoginInfo) FastLoginView.getLoginInfos(owner).get(0);
            FastLoginView.getSelectedAccount(owner).setText(info.getU());
            // A fresh Access replaces the old one before being filled, so no earlier values carry
            // over.
            FastLoginView.setAccessInfo(owner, new Access());
            FastLoginView.getAccessInfo(owner).setPassword(info.getP());
            FastLoginView.getAccessInfo(owner).setUserName(info.getU());
        }
    }

    @Override
    public void onAccountSelected(String account, String password) {
        TwLogUtils.i(account);
        owner.accountPopup.dismiss();
        FastLoginView.getSelectedAccount(owner).setText(account);
        FastLoginView.setAccessInfo(owner, new Access());
        FastLoginView.getAccessInfo(owner).setPassword(password);
        FastLoginView.getAccessInfo(owner).setUserName(account);
    }
}
