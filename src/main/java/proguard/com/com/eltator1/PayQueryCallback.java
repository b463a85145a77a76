/*
 * Receives the result of one order status query for a PayDialogFragment, holding the order id and
 * the optional progress dialog. On success it toasts the server message, reports success to the
 * plugin listener and the lifecycle proxy, sends the pay report, deletes the cached order and
 * dismisses the payment dialog. On failure it sends the pay params plus the payment channel to
 * checkOrderResult and shows the failure message, unless the QR flags say to stay silent.
 */
package proguard.com.com.eltator1;

import android.app.Dialog;

import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.data.source.payment.Contract;
import com.eltator.gamesdk.lifecycle.FrameworkLifecycleProxy;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.model.bo.Intention;
import com.eltator.gamesdk.net.model.QueryOrderResultBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayQueryCallback implements Contract.QueryCallback {
    public final PayDialogFragment payDialog;
    public final boolean showProgress;
    public final Dialog progressDialog;
    public final String orderId;

    public PayQueryCallback(PayDialogFragment payDialogFragment, boolean showProgress, Dialog progressDialog,
                            String orderId) {
        this.payDialog = payDialogFragment;
        this.showProgress = showProgress;
        this.progressDialog = progressDialog;
        this.orderId = orderId;
    }

    @Override
    public void onDataNotAvailable(int code, String msg) {
        // Queries created with showProgress false skip this step, so a null dialog is allowed for
        // them.
        if (showProgress && progressDialog != null) {
            progressDialog.cancel();
        }
        // While isQrShown is false and isQrFallback is true, a failed query stops here with no
        // log, no callback and no message.
        if (!PayDialogFragment.isQrShown(payDialog) && PayDialogFragment.isQrFallback(payDialog)) {
            return;
        }
        LogUtil.e("Payquery ret:" + code + ":" + msg);
        String json = JsonUtils.toJson(PayDialogFragment.getPayParams(payDialog));
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("paymentChannel", PayDialogFragment.getPaymentChannel(payDialog));
            json = jsonObject.toString();
        } catch (JSONException e) {
        }
        // orderId.hashCode() is the int key here, so orderId must not be null.
        SDKPlugin.getInstance().getPluginResultListener().checkOrderResult(orderId.hashCode(), json);
        PayDialogFragment.showPayFailed(payDialog, msg);
    }

    @Override
    public void onResultLoaded(QueryOrderResultBean queryOrderResultBean) {
        if (showProgress && progressDialog != null) {
            progressDialog.cancel();
        }
        ToastUtils.toastShow(payDialog.getActivity(), queryOrderResultBean.getErrorMessage());
        SDKPlugin.getInstance().getPluginResultListener().onResult(10, "pay success");
        FrameworkLifecycleProxy.of().onPurchase(Intention.of().setExt(PayDialogFragment.getPaymentChannel(payDialog)).setObj(PayDialogFragment.getPayParams(payDialog)));
        LogReportUtils.getDefault().onPayReport(PayDialogFragment.getPayParams(payDialog), PayDialogFragment.getPaymentChannel(payDialog), true);
        //删除缓存在本地数据库的该订单
        SDKPlugin.getInstance().getPluginResultListener().deleteDatabaseOrder(PayDialogFragment.getPayParams(payDialog));
        payDialog.dismiss();
    }
}
