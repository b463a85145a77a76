/*
 * Drives the payment dialog: it starts a wap payment request or an order-status query through the
 * payment repository and sends each reply back to the dialog. Each reply handler first checks
 * isActive, so a dialog that is gone or destroyed is never updated. The loading indicator goes on
 * before a request and off when its reply is handled.
 */
package proguard.com.com.eltator1.com.eltator;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.payment.Contract;
import com.eltator.gamesdk.data.source.payment.PaymentRepository;
import com.eltator.gamesdk.net.model.QueryOrderResultBean;
import com.eltator.gamesdk.net.model.RechargeWebJavaBean;

import proguard.com.com.eltator1.com.pay.PayDialog;

public class PayViewController extends AbsViewModel<PayDialog> {

    public PayViewController(PayDialog view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        return view.get() != null && !view.get().isDestroyed();
    }

    /**
     * On success the dialog gets the same url passed in here plus the returned bean; on failure it
     * gets the repository's code and message.
     */
    public void requestPay(String type, final String channel, final String url, TWPayParams payParams) {
        view.get().setLoadingIndicator(true);
        PaymentRepository.provide().requestWapPayment(type, channel, url, payParams, new Contract.GetPayCallBack() {
            @Override
            public void onPayInfoResult(RechargeWebJavaBean bean) {
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().startChannelPay(url, bean);
                }
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().onPayFailed(code, message);
                }
            }
        });
    }


    public void queryOrder(final String orderNo, final boolean showLoading) {
        if (showLoading) {
            view.get().setLoadingIndicator(true);
        }
        PaymentRepository.provide().query(orderNo, new Contract.QueryCallback() {
            @Override
            public void onResultLoaded(QueryOrderResultBean bean) {

                if (isActive()) {
                    // The indicator is turned off only if this call turned it on, so a silent
                    // query leaves any other indicator alone.
                    if (showLoading) {
                        view.get().setLoadingIndicator(false);
                    }
                    // Paid only when data is present and reports success; any other reply,
                    // including null data, goes back as code -1 with the not-yet-paid message and
                    // the order number, unlike a failed request, which carries the repository's
                    // own code.
                    if (bean.getData() != null && bean.getData().isSuccess()) {
                        view.get().onPaySuccess(bean);
                    } else {
                        view.get().onOrderQueried(-1, "尚未支付", orderNo);
                    }
                }
            }

            @Override
            public void onDataNotAvailable(int code, String message) {
                if (isActive()) {
                    if (showLoading) {
                        view.get().setLoadingIndicator(false);
                    }
                    view.get().onOrderQueried(code, message, orderNo);
                }
            }
        });
    }
}
