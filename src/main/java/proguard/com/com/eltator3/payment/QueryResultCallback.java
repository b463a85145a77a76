/*
 * Turns the answer to a payment query into a dialog update. An order whose data reports success
 * goes to onOrderSuccess. A missing or unsuccessful result and a failed request both go to
 * onPayQueryResult with the order id. The loading indicator is turned off only when the query was
 * started with showLoading.
 */
package proguard.com.com.eltator3.payment;

import com.eltator.gamesdk.data.source.payment.Contract;
import com.eltator.gamesdk.net.model.QueryOrderResultBean;

public class QueryResultCallback implements Contract.QueryCallback {
    public final PaymentViewModel presenter;
    public final boolean showLoading;
    public final String orderId;

    public QueryResultCallback(PaymentViewModel presenter, boolean showLoading, String orderId) {
        this.presenter = presenter;
        this.showLoading = showLoading;
        this.orderId = orderId;
    }

    @Override
    public void onDataNotAvailable(int eCode, String msg) {
        if (presenter.isActive()) {// 在屏幕没有停止时更新
            if (showLoading) {
                presenter.getQueryLoadingErrView().get().setLoadingIndicator(false);
            }
            // A failed request passes the repository's code and message through unchanged.
            presenter.getQueryErrorView().get().onPayQueryResult(eCode, msg, orderId);
        }
    }

    @Override
    public void onResultLoaded(QueryOrderResultBean bean) {
        if (presenter.isActive()) {// 在屏幕没有停止时更新
            if (showLoading) {
                presenter.getQueryLoadingView().get().setLoadingIndicator(false);
            }
            // 支付成功
            if (bean.getData() != null && bean.getData().isSuccess()) {
                presenter.getQuerySuccessView().get().onOrderSuccess(bean);
            } else {
                // Code -1 with the not-paid message covers both null data and an unsuccessful
                // result.
                presenter.getQueryFailView().get().onPayQueryResult(-1, "尚未支付", orderId);
            }

        }
    }
}
