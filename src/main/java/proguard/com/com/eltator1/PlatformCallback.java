/*
 * Reads which WeChat pay route the server picks for a PayDialog. The platform value is logged, and
 * only "2" leads to PayDialog.invokeStartNativeWxPay on the host. Errors go to
 * PayDialog.showPayFailure.
 */
package proguard.com.com.eltator1;

import android.util.Log;

import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.Platform;

import java.lang.reflect.Type;

public class PlatformCallback extends CallBackAdapter<Platform> {
    public final PayDialog host;

    public PlatformCallback(PayDialog host, Type type) {
        super(type);
        this.host = host;
    }

    @Override
    public void onError(int code, String message) {
        PayDialog.showPayFailure(host, message);
    }

    @Override
    public void onNext(Platform data) {
        Log.i("eltator", "微信支付方式：" + data.getPlatform());
        // The platform string must be non-null, because each branch calls equals on it.
        if (data.getPlatform().equals("0")) {

        } else if (data.getPlatform().equals("1")) {

        } else if (data.getPlatform().equals("2")) {
            PayDialog.invokeStartNativeWxPay(host);
        } else if (data.getPlatform().equals("3")) {

        }
    }
}
