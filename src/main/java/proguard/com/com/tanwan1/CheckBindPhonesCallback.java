/*
 * Handles the checkBindPhones reply for AccountDialog. It always hides the loading view first,
 * then picks what to show from the reply code.
 */
package proguard.com.com.tanwan1;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.CheckBindPhonesBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;

import java.lang.reflect.Type;

import proguard.com.com.eltator8.LoadingHelper;

public class CheckBindPhonesCallback extends Callback<CheckBindPhonesBean> {
    public final AccountDialog accountDialog;

    public CheckBindPhonesCallback(AccountDialog accountDialog, Type type) {
        super(type);
        this.accountDialog = accountDialog;
    }

    @Override
    public void onNext(CheckBindPhonesBean checkBindPhonesBean) {
        LoadingHelper.hideLoading();
        // Code 1 opens the upgrade dialog, and -16 opens the hint dialog in TYPE_UPGRADE mode. Any
        // other code shows the server message as a toast; for example, code 0 only shows msg. Both
        // dialogs use AccountDialog's fragment manager.
        if (checkBindPhonesBean.getCode() == 1) {
            AccountUpgradeDialog upgradeDialog = new AccountUpgradeDialog();
            upgradeDialog.show(accountDialog.getFragmentManager(), "twAccountUpgradeDialog");
        } else if (checkBindPhonesBean.getCode() == -16) {
            AccountUpgradeDialog2 upgradeHintDialog = new AccountUpgradeDialog2();
            upgradeHintDialog.setType(AccountUpgradeDialog2.TYPE_UPGRADE);
            upgradeHintDialog.show(accountDialog.getFragmentManager(), "twAccountUpgradeHintDialog");
        } else {
            ToastUtils.toastShow(accountDialog.getActivity(), checkBindPhonesBean.getMsg());
        }
    }

    @Override
    public void onError(int code, String msg) {
        // On error no dialog opens; the error message is only shown as a toast.
        LoadingHelper.hideLoading();
        ToastUtils.toastShow(accountDialog.getActivity(), msg);
    }
}
