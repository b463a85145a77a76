/*
 * Places a game order over HTTP. loadOrder posts the user and pay params to the order endpoint and
 * routes the outcome to one of the three order callbacks. One shared instance is built lazily
 * through the Singleton holder and reached with provide(); the private constructor keeps callers
 * from making another.
 */
package com.eltator.gamesdk.data.source.order;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.internal.Singleton;
import com.eltator.gamesdk.net.http.DataCallback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GetOrderResult;
import com.eltator.gamesdk.net.service.BaseService;

/**
 * <p>
 * 功能：下单
 */
public class OrderRepository {

    public static final Singleton<OrderRepository> singleton = new Singleton<OrderRepository>() {
        @Override
        public OrderRepository of() {
            return new OrderRepository();
        }
    };

    public static OrderRepository provide() {
        return singleton.create();
    }

    private OrderRepository() {
    }

    /**
     * Asks the server for an order id for the game's pay params. A refusal that comes with an
     * answer (e.g. the anti-addiction limit prompt) goes to onGetOrderFailData; a failed request
     * to onDataNotAvailable.
     */
    public void loadOrder(String uid, String uname, TWPayParams params, final Contract.LoadOrderCallback callback) {
        // The price is sent as its String.valueOf text; the other params are passed as the getters
        // return them.
        TwHttpUtils.getInstance().postV2().url(BaseService.ORDER)
                .addParams("uid", uid)
                .addParams("uname", uname)
                .addParams("money", String.valueOf(params.getPrice()))
                .addParams("product_name", params.getProductName())
                .addParams("role_name", params.getRoleName())
                .addParams("server_name", params.getServerName())
                .addParams("ext", params.getExtension())
                .build().execute(new DataCallback<GetOrderResult>(GetOrderResult.class) {
                    @Override
                    public void onData(GetOrderResult result) {
                        callback.onGetOrderSuccess(result);
                    }

                    @Override
                    public void onFail(int code, String msg, GetOrderResult answer) {
                        // A failure that still carries a parsed body is treated as a refusal with
                        // data. Only when no body came back does the caller get the bare code and
                        // message.
                        if (answer != null) {
                            callback.onGetOrderFailData(answer);
                        } else {
                            callback.onDataNotAvailable(code, msg);
                        }
                    }
                });
    }
}
