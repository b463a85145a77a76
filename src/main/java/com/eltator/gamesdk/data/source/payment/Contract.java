/*
 * Callback contracts for the payment requests: the pay sheet marquee, the pay info for a channel,
 * and the order-paid query. Each has one success method and an onDataNotAvailable carrying the
 * error code and message. The marquee may arrive as null.
 */
package com.eltator.gamesdk.data.source.payment;

import android.support.annotation.Nullable;

import com.eltator.gamesdk.model.vo.Marquee;
import com.eltator.gamesdk.net.model.QueryOrderResultBean;
import com.eltator.gamesdk.net.model.RechargeWebJavaBean;

/**
 * <p>
 * 功能：支付接口回调
 */

public interface Contract {

    /**
     * 支付页跑马灯
     */
    interface GetMarqueeCallback {
        void onMarqueeLoaded(@Nullable Marquee marquee);

        void onDataNotAvailable(int errorCode, String errorMsg);
    }

    /**
     * 支付信息
     */
    interface GetPayCallBack {
        void onPayInfoResult(RechargeWebJavaBean bean);

        void onDataNotAvailable(int code, String message);
    }

    /**
     * 订单查询
     */
    interface QueryCallback {
        void onResultLoaded(QueryOrderResultBean bean);

        void onDataNotAvailable(int code, String msg);
    }
}
