package com.pritario.h5game.sdk;

import android.app.Activity;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.utils.JsonUtils;
import com.pritario.h5game.common.EventParam;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's pay side: an order from the page goes to TwAPI.payV2, and the SDK's pay result
 * (10 paid, 11 failed, 33 closed) goes back to the page as onPayResult.
 */
public class PurchaseXJ {
    private static final PurchaseXJ INSTANCE = new PurchaseXJ();

    private Activity activity;

    public static PurchaseXJ getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** orderJson holds the TWPayParams fields by name. */
    public void pay(String orderJson) {
        final TWPayParams params = JsonUtils.fromJson(orderJson, TWPayParams.class);
        LoginXJ.getInstance().post(new Runnable() {
            @Override
            public void run() {
                TwAPI.getInstance().payV2(activity, params);
            }
        });
    }

    public void payResult(int resultCode) {
        JSONObject args = new JSONObject();
        try {
            args.put("code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new EventParam(EventParam.PAY_RESULT, args));
    }
}
