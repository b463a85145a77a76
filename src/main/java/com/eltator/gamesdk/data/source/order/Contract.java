/*
 * Callback contract for placing an order: a success, a refusal that carries a server answer, or a
 * failed request with a code and message.
 */
package com.eltator.gamesdk.data.source.order;

import com.eltator.gamesdk.net.model.GetOrderResult;

/**
 * <p>
 * 功能：下单接口回调
 */

public interface Contract {

    interface LoadOrderCallback {
        void onGetOrderSuccess(GetOrderResult result);

        /**
         * 服务器拒绝下单并带回数据(如限制提示弹窗)
         */
        void onGetOrderFailData(GetOrderResult result);

        void onDataNotAvailable(int errorCode, String errorMsg);
    }
}
