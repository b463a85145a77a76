/*
 * Real-name listener for AccountDialog: on success it calls AccountDialog.refreshFcmView on the
 * owner; cancel and failure do nothing.
 */
package proguard.com.com.tanwan1;

public class ProfileRealNameListener implements RealNameDialog.RealNameListener {
    public final AccountDialog owner;

    public ProfileRealNameListener(AccountDialog owner) {
        super();
        this.owner = (owner);
    }

    @Override
    public void realNameRegisterCancel() {
    }

    @Override
    public void realNameRegisterFailed() {
    }

    @Override
    public void realNameRegisterSuccessfully() {
        AccountDialog.refreshFcmView(owner);

    }


}
