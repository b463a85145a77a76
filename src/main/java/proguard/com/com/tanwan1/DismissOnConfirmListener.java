/*
 * Closes a UserCenterDialog on confirmation, first calling setManualDismiss(host, true) so the
 * flag is already set when dismiss() is called.
 */
package proguard.com.com.tanwan1;

import proguard.com.com.tanwan1.com.AccountListener;

    public class DismissOnConfirmListener implements AccountListener {
        public final UserCenterDialog host;

        public DismissOnConfirmListener(UserCenterDialog userCenterDialog) {
            this.host = userCenterDialog;
        }

        @Override
        public void onConfirm() {
            UserCenterDialog.setManualDismiss(host, true);
            host.dismiss();
        }
    }
