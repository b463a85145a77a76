/*
 * Fills the gift fragment's adapter with the list returned by the server. Errors show the message
 * as a short toast through the global context instead of the fragment's activity.
 */
package proguard.com.com.eltator1;

import android.widget.Toast;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.GiftFragmentJBean;
import com.eltator.gamesdk.status.TwBaseInfo;

import java.lang.reflect.Type;

public class GiftListCallback extends Callback<GiftFragmentJBean> {
    public final GiftBagFragment dialog;

    public GiftListCallback(GiftBagFragment giftDialog, Type type) {
        super(type);

        this.dialog = giftDialog;
    }

    @Override
    public void onNext(GiftFragmentJBean giftFragmentJBean) {
        // setData replaces whatever rows the adapter held with the server's list.
        GiftBagFragment.getAdapter(dialog).setData(giftFragmentJBean.getData());
    }

    @Override
    public void onError(int code, String msg) {
        Toast.makeText(TwBaseInfo.gContext, msg, Toast.LENGTH_SHORT).show();
    }
}
