// Stand-in for the Alipay pay wrapper com.eltator.alipay (not served; Alipay is a billing service): every payment ends unpaid.
package com.eltator.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.eltator.alipay.callback.AlipayResultCallBack;

/**
 * Takes the order string the pay server signed and answers on the activity's UI thread, as the
 * wrapper does. No Alipay can be reached here, so no order is ever paid: an empty order string is
 * refused as a parameter error (4001), any other order ends as failed (4000), and the caller then
 * asks the server for the order's state.
 */
public class TwMobileSecurePayer {
    public static final int RESULT_FAIL = 4000;
    public static final int RESULT_PARAMS_ERROR = 4001;

    public void pay(final String orderInfo, final Activity activity, final AlipayResultCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int status = TextUtils.isEmpty(orderInfo) ? RESULT_PARAMS_ERROR : RESULT_FAIL;
                final String msg = status == RESULT_FAIL ? "订单支付失败" : "订单参数错误";
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.payFail(status, orderInfo, msg);
                    }
                });
            }
        }, "TwMobileSecurePayer").start();
    }
}
