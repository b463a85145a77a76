/*
 * Runs order follow-up work on its own background looper, which starts with the first call that
 * needs the handler. A pending order query is a message whose what is the hash of the order id and
 * whose obj is the pay-params JSON. When it comes due, queryOrder asks PaymentRepository about the
 * order; if it is paid, queryOrder notifies FrameworkLifecycleProxy, sends the pay report and
 * deletes the local order. A reserved message runs a pass that resends stored failed reports. The
 * handler field is created under a lock.
 */
package com.eltator.gamesdk.worker;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.data.source.payment.Contract;
import com.eltator.gamesdk.data.source.payment.PaymentRepository;
import com.eltator.gamesdk.lifecycle.FrameworkLifecycleProxy;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.model.bo.Intention;
import com.eltator.gamesdk.net.model.QueryOrderResultBean;
import com.eltator.gamesdk.sql.dao.Order;
import com.eltator.gamesdk.sql.utils.OrderDbUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * 订单后台线程：支付结果未确认的订单延时重新查询，查到已支付则补发支付上报并删除本地订单
 * （未支付的留在表中，下次登录再查）；媒体上报失败的订单定时重报
 */
public class TwWorker extends HandlerThread implements Handler.Callback {
    /**
     * Reserved for the failed-report pass. queryPayOrder refuses an order whose hash equals it, so
     * the two kinds of message never mix.
     */
    private static final int MSG_FAIL_ORDERS = Integer.MIN_VALUE;
    private static final long FAIL_ORDERS_DELAY = 10000L;
    private Handler handler;

    public TwWorker(String name) {
        super(name);
    }

    public boolean isStarted() {
        // Any state except NEW counts as started, a finished thread included, so start is called
        // at most once.
        return getState() != State.NEW;
    }

    /**
     * Synchronized so that concurrent first calls start the thread and create the handler only
     * once. getLooper waits until the new thread's looper is ready.
     */
    private synchronized Handler handler() {
        if (!isStarted()) {
            start();
        }
        if (handler == null) {
            handler = new Handler(getLooper(), this);
        }
        return handler;
    }

    private Context context() {
        return TWSDK.getInstance().getApplication();
    }

    /**
     * Queries the order again after delay. what is the order id's hash, payParams the pay params
     * json (with paymentChannel). A later call for the same order replaces a pending one.
     */
    public void checkOrderResult(int what, String payParams, long delay) {
        queryPayOrder(what, payParams, delay);
    }

    public void queryPayOrder(int what, String payParams, long delay) {
        if (what == MSG_FAIL_ORDERS || TextUtils.isEmpty(payParams)) {
            return;
        }
        // Removing first lets a later call replace the pending query and restart its delay: a 5 s
        // call followed by a 30 s call leaves one query, 30 s after the second call.
        handler().removeMessages(what);
        handler().sendMessageDelayed(handler().obtainMessage(what, payParams), delay);
    }

    /**
     * Removes the order from the table and drops its pending query.
     */
    public void deleteDatabaseOrder(TWPayParams payParams) {
        if (payParams == null || payParams.getOrderID() == null) {
            return;
        }
        // Also cancels the pending query, so the order isn't queried again once its row is gone.
        handler().removeMessages(payParams.getOrderID().hashCode());
        OrderDbUtils.getDefault().delOrderInfo(context(), payParams.getOrderID(), 0);
    }

    /**
     * Re-sends the stored failed pay reports a little later; calls while one pass is pending add
     * nothing.
     */
    public void checkFailOrders() {
        // Calls during the 10 s wait add nothing. The first call after a pass has run schedules a
        // new one.
        if (!handler().hasMessages(MSG_FAIL_ORDERS)) {
            handler().sendEmptyMessageDelayed(MSG_FAIL_ORDERS, FAIL_ORDERS_DELAY);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_FAIL_ORDERS) {
            reportFailOrders();
        } else {
            // Every other what is an order query, so obj must be the pay-params JSON string.
            queryOrder((String) msg.obj);
        }
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }

    private void reportFailOrders() {
        List<Order> orders = OrderDbUtils.getDefault().queryOrderInfoByReportFail(context());
        for (Order order : orders) {
            TWPayParams params = JsonUtils.fromJson(order.getPayParams(), TWPayParams.class);
            if (params != null) {
                LogReportUtils.getDefault().onPayReport(params, paymentChannel(order.getPayParams()), true);
            }
        }
    }

    private void queryOrder(final String payParamsJson) {
        final TWPayParams params = JsonUtils.fromJson(payParamsJson, TWPayParams.class);
        if (params == null || TextUtils.isEmpty(params.getOrderID())) {
            return;
        }
        PaymentRepository.provide().query(params.getOrderID(), new Contract.QueryCallback() {
            @Override
            public void onResultLoaded(QueryOrderResultBean bean) {
                // Only a confirmed payment acts here. An unpaid answer or a failed request leaves
                // the order in the table, and nothing is rescheduled.
                if (bean != null && bean.getData() != null && bean.getData().isSuccess()) {
                    LogUtil.e("订单 " + params.getOrderID() + " 已支付");
                    String channel = paymentChannel(payParamsJson);
                    FrameworkLifecycleProxy.of().onPurchase(Intention.of().setExt(channel).setObj(params));
                    LogReportUtils.getDefault().onPayReport(params, channel, true);
                    deleteDatabaseOrder(params);
                }
            }

            @Override
            public void onDataNotAvailable(int code, String msg) {
            }
        });
    }

    private static String paymentChannel(String payParamsJson) {
        try {
            // optString gives "" when the field is absent, and unparsable input also yields "".
            return new JSONObject(payParamsJson).optString("paymentChannel");
        } catch (Exception e) {
            return "";
        }
    }
}
