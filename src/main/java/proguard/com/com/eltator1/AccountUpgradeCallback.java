/*
 * Receives the account-upgrade response for AccountUpgradeDialog. A successful result needs no
 * action here, while an error shows its message as a toast in the dialog's context.
 */
package proguard.com.com.eltator1;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.statistics.util.ToastUtils;

import java.lang.reflect.Type;

public class AccountUpgradeCallback extends Callback<BaseData> {

        public final AccountUpgradeDialog dialog;

        public AccountUpgradeCallback(AccountUpgradeDialog dialog, Type type) {
            super(type);
            this.dialog = dialog;
        }

        @Override
        public void onNext(BaseData baseData) {
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            ToastUtils.toastShow(dialog.mContext, errorMsg);
        }
    }
