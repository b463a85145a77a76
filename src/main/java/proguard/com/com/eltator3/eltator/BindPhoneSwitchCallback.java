/*
 * Network callback for the bind-phone switch request. It stores the parsed reply in the manager
 * that made the request, then runs checkSwitch again with the same activity and trigger type, so
 * the dialog decision uses the fresh flags. Errors are only logged and leave the stored bean as it
 * was.
 */
package proguard.com.com.eltator3.eltator;

import android.app.Activity;
import android.util.Log;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.BindPhoneSwitchBean;

import java.lang.reflect.Type;

public class BindPhoneSwitchCallback extends Callback<BindPhoneSwitchBean> {
    public final Activity activity;
    public final int type;
    public final BindPhoneSwitchManager manager;

    public BindPhoneSwitchCallback(BindPhoneSwitchManager manager, Type valueType, Activity activity, int type) {
        super(valueType);
        this.manager = manager;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onNext(BindPhoneSwitchBean response) {
        BindPhoneSwitchManager.storeSwitchBean(this.manager, response);
        this.manager.checkSwitch(this.activity, this.type);
    }

    @Override
    public void onError(int code, String errorMessage) {
        Log.e("gamesdk", "initBindPhoneSwitch---" + errorMessage);
    }
}
