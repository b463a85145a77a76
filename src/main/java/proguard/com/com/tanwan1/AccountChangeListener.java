/*
 * When the account action fires, posts an AccountChangeEvent with the current session's user name
 * on the default EventBus, then dismisses the owning ChangePasswordDialog.
 */
package proguard.com.com.tanwan1;

import com.eltator.gamesdk.eventbus.event.AccountChangeEvent;
import com.eltator.gamesdk.status.TwBaseInfo;
import de.greenrobot.event.EventBus;

import proguard.com.com.tanwan1.com.AccountListener;

public class AccountChangeListener implements AccountListener {
    public final ChangePasswordDialog owner;

    public AccountChangeListener(ChangePasswordDialog owner) {
        super();
        this.owner = (owner);
    }

    @Override
    public void onAccountAction() {
        // The user name is read from TwBaseInfo.gSessionObj when the callback runs, not when the
        // listener was built.
        AccountChangeEvent event = new AccountChangeEvent(TwBaseInfo.gSessionObj.getUname());
        EventBus.getDefault().post(event);
        owner.dismiss();
    }

}
