/*
 * Starts an Alipay app payment. pay2 hands an order string to the Alipay SDK, together with the
 * hosting Activity and an AlipayCallback that reports the outcome.
 */
package proguard.com.com.eltator3.com;

import android.app.Activity;
import android.content.Context;

import com.eltator.alipay.TwMobileSecurePayer;

public class AlipayPayer {

    public static final String TAG = "TwControlAllPay";
    public static final Object LOCK = new Object();
    public final Context context;
    public String orderInfo = null;

    public AlipayPayer(Context context) {
        this.context = context;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void pay2(String orderInfo){

        // LOCK is static, so pay calls from every AlipayPayer instance run one at a time. If the
        // context is not an Activity, the cast fails before pay is called, and the exception is
        // only printed.
        synchronized (LOCK) {
            try {
                TwMobileSecurePayer alipay=new TwMobileSecurePayer();
                alipay.pay(orderInfo,(Activity) context,new AlipayCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }


}
