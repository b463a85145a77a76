/*
 * Receives the Alipay parameters response for a PayDialog. On success it closes the loading
 * indicator and passes the response's order string to the AlipayPayer's pay2. On error it hands
 * the message to PayDialog.showPayFailure with the host.
 */
package proguard.com.com.eltator1;

import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.AliPayParams;

import java.lang.reflect.Type;

import proguard.com.com.eltator3.com.AlipayPayer;
import proguard.com.com.eltator8.LoadingHelper;

public class AliPayParamsCallback extends CallBackAdapter<AliPayParams> {
    public final AlipayPayer aliPayLauncher;
    public final PayDialog host;

    public AliPayParamsCallback(PayDialog host, Type type, AlipayPayer aliPayer) {
        super(type);
        this.host = host;
        this.aliPayLauncher = aliPayer;
    }

    @Override
    public void onError(int code, String message) {
        PayDialog.showPayFailure(host, message);
    }

    @Override
    public void onNext(AliPayParams data) {
        LoadingHelper.dismissLoading();
        // Only the order string of the response reaches the payer, and data must be non-null here
        // because it is dereferenced directly.
        aliPayLauncher.pay2(data.getOrderString());
    }
}
