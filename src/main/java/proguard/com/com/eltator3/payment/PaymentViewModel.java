/*
 * Starts payment requests and result queries through PaymentRepository for a PayDialog, and gives
 * the callbacks access to that dialog. The base class holds the dialog weakly. Every accessor here
 * returns that same reference, so the different names only mark which step uses it. Callbacks must
 * pass isActive before they touch the dialog.
 */
package proguard.com.com.eltator3.payment;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.payment.PaymentRepository;
import proguard.com.com.eltator3.com.com.PayDialog;

import java.lang.ref.WeakReference;

public class PaymentViewModel extends AbsViewModel<PayDialog> {

    public PaymentViewModel(PayDialog payDialog) {
        super(payDialog);
    }

    //    请求支付参数
    public void requestWapPay(String rechargeAmount, String channel, String remark, TWPayParams info) {
        // PayInfoCallback turns the indicator off again in either outcome.
        getLoadingView().get().setLoadingIndicator(true);
        // The remark also serves as the order id that is reported back with the result.
        PaymentRepository.provide().requestWapPayment(rechargeAmount, channel, remark, info, new PayInfoCallback(this, remark));
    }

    //    查询支付结果
    public void queryPayResult(String remark, boolean showLoading) {
        // When showLoading is false the query runs silently, and QueryResultCallback also leaves
        // the indicator alone.
        if (showLoading) {
            getLoadingView().get().setLoadingIndicator(true);
        }
        PaymentRepository.provide().query(remark, new QueryResultCallback(this, showLoading, remark));
    }


    WeakReference<PayDialog> getPayInfoView() {
        return view;
    }

    WeakReference<PayDialog> getPayInfoResultView() {
        return view;
    }

    WeakReference<PayDialog> getLoadingView() {
        return view;
    }

    WeakReference<PayDialog> getErrorView() {
        return view;
    }

    WeakReference<PayDialog> getQueryLoadingView() {
        return view;
    }

    WeakReference<PayDialog> getQuerySuccessView() {
        return view;
    }

    WeakReference<PayDialog> getQueryFailView() {
        return view;
    }

    WeakReference<PayDialog> getQueryLoadingErrView() {
        return view;
    }

    WeakReference<PayDialog> getQueryErrorView() {
        return view;
    }


    @Override
    public boolean isActive() {
        // True only while the dialog can still be reached and is not destroyed. PayInfoCallback
        // and QueryResultCallback skip every view update otherwise.
        return view.get() != null && !view.get().isDestroyed();
    }
}
