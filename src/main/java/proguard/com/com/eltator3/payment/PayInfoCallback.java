/*
 * Receives the result of a wap payment request started by PaymentViewModel.requestWapPay and
 * passes it to the dialog that view model holds. Both callbacks first check isActive, so a dialog
 * that is gone or destroyed gets nothing. In both outcomes the loading indicator that the request
 * turned on is turned off.
 */
package proguard.com.com.eltator3.payment;

import com.eltator.gamesdk.data.source.payment.Contract;
import com.eltator.gamesdk.net.model.RechargeWebJavaBean;

public class PayInfoCallback implements Contract.GetPayCallBack {
    public final PaymentViewModel presenter;
    /**
     * The remark given to requestWapPay. It is handed back with a successful result as the order
     * id.
     */
    public final String orderId;

    public PayInfoCallback(PaymentViewModel presenter, String orderId) {
        this.presenter = presenter;
        this.orderId = orderId;
    }

    @Override
    public void onDataNotAvailable(int eCode, String msg) {
        if (presenter.isActive()) {// 在屏幕没有停止时更新
            presenter.getPayInfoView().get().setLoadingIndicator(false);
            presenter.getPayInfoResultView().get().onPayError(eCode, msg);
        }
    }

    @Override
    public void onPayInfoResult(RechargeWebJavaBean rechargeWebJavaBean) {
        if (presenter.isActive()) {// 在屏幕没有停止时更新
            presenter.getLoadingView().get().setLoadingIndicator(false);
            presenter.getErrorView().get().onRechargeResult(orderId, rechargeWebJavaBean);
        }
    }
}
