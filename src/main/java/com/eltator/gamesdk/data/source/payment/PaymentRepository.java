/*
 * Talks to the payment endpoints over HTTP: requestWapPayment asks for a channel's payment data,
 * query checks an order, and loadMarquee fetches the pay sheet notice. Each call is asynchronous
 * and reports through one of the payment callback interfaces. One lazily built shared instance
 * comes from provide(). Unlike order loading, every failure here, even one with a parsed body,
 * ends in onDataNotAvailable.
 */
package com.eltator.gamesdk.data.source.payment;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.internal.Singleton;
import com.eltator.gamesdk.model.vo.Marquee;
import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.http.DataCallback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.QueryOrderResultBean;
import com.eltator.gamesdk.net.model.RechargeWebJavaBean;
import com.eltator.gamesdk.net.service.BaseService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * <p>
 * 功能：支付（支付信息、订单查询、支付页跑马灯）
 */
public class PaymentRepository {

    public static final Singleton<PaymentRepository> singleton = new Singleton<PaymentRepository>() {
        @Override
        public PaymentRepository of() {
            return new PaymentRepository();
        }
    };

    public static PaymentRepository provide() {
        return singleton.create();
    }

    private PaymentRepository() {
    }

    /**
     * Asks how to pay the order through the channel (wxWap, wxQr, aliApp, aliQr, aliWap): the
     * answer holds a page url, a QR code or the app-pay parameters.
     */
    public void requestWapPayment(String uid, String uname, String channel, TWPayParams params, final Contract.GetPayCallBack callback) {
        // The order id and product name are taken from params as they are; money is sent as
        // String.valueOf of the price.
        TwHttpUtils.getInstance().postV2().url(BaseService.PAY)
                .addParams("uid", uid)
                .addParams("uname", uname)
                .addParams("channel", channel)
                .addParams("order_id", params.getOrderID())
                .addParams("money", String.valueOf(params.getPrice()))
                .addParams("product_name", params.getProductName())
                .build().execute(new DataCallback<RechargeWebJavaBean>(RechargeWebJavaBean.class) {
                    @Override
                    public void onData(RechargeWebJavaBean bean) {
                        callback.onPayInfoResult(bean);
                    }

                    @Override
                    public void onFail(int code, String msg, RechargeWebJavaBean answer) {
                        // The parsed answer on failure is dropped; only the code and message reach
                        // the caller.
                        callback.onDataNotAvailable(code, msg);
                    }
                });
    }

    /**
     * Whether the order has been paid.
     */
    public void query(String orderId, final Contract.QueryCallback callback) {
        TwHttpUtils.getInstance().postV2().url(BaseService.PAY_QUERY).addParams("order_id", orderId)
                .build().execute(new DataCallback<QueryOrderResultBean>(QueryOrderResultBean.class) {
                    @Override
                    public void onData(QueryOrderResultBean bean) {
                        callback.onResultLoaded(bean);
                    }

                    @Override
                    public void onFail(int code, String msg, QueryOrderResultBean answer) {
                        callback.onDataNotAvailable(code, msg);
                    }
                });
    }

    /**
     * The pay sheet's scrolling notice; null when the server has none.
     */
    public void loadMarquee(final Contract.GetMarqueeCallback callback) {
        // The body is parsed as a raw JsonObject, so this method checks errorCode and data itself.
        TwHttpUtils.getInstance().postV2().url(BaseService.PAY_MARQUEE)
                .build().execute(new BaseCallback<JsonObject>(JsonObject.class) {
                    @Override
                    public void onNext(JsonObject answer) {
                        // A missing errorCode counts as -1, so an answer without one is reported
                        // as a failure. For example, an answer holding only data gives
                        // onDataNotAvailable(-1, "") because errorMessage is also absent.
                        int code = answer.has("errorCode") ? answer.get("errorCode").getAsInt() : -1;
                        if (code != 0) {
                            callback.onDataNotAvailable(code, answer.has("errorMessage") ? answer.get("errorMessage").getAsString() : "");
                        } else {
                            // Code 0 with no data field yields onMarqueeLoaded(null); otherwise
                            // data is mapped onto Marquee with a new Gson.
                            callback.onMarqueeLoaded(answer.has("data") ? new Gson().fromJson(answer.get("data"), Marquee.class) : null);
                        }
                    }

                    @Override
                    public void onError(int code, String msg, String url, String response) {
                        // Covers transport and parse errors; the url and raw response are not
                        // passed on.
                        callback.onDataNotAvailable(code, msg);
                    }
                });
    }
}
