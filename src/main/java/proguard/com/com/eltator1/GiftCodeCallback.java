/*
 * Receives the result of a gift claim. If the fragment is still attached, it reloads the gift
 * list, posts the gift on the event bus and opens a GiftCodeDialog showing the returned code.
 * Errors show the server message as a toast.
 */
package proguard.com.com.eltator1;

import android.util.Log;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.GiftCodeJBean;
import com.eltator.gamesdk.net.model.GiftDatas;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;

public class GiftCodeCallback extends Callback<GiftCodeJBean> {
    public final GiftBagFragment dialog;
    public final GiftDatas gift;

    public GiftCodeCallback(GiftBagFragment dialog, Type type, GiftDatas gift) {
        super(type);
        this.dialog = dialog;
        this.gift = gift;
    }

    @Override
    public void onNext(GiftCodeJBean giftCodeJBean) {
        // If the fragment has been detached, only the event bus is notified.
        if (dialog.getActivity() == null) {
            EventBus.getDefault().post(gift);
            return;
        }
        GiftBagFragment.refreshGiftList(dialog, false);
        Log.i("giftDatas", giftCodeJBean.getCode());
        // The GiftDatas object itself is posted as the event, so subscribers receive it by that
        // type.
        EventBus.getDefault().post(gift);
        GiftCodeDialog codeDialog = new GiftCodeDialog(giftCodeJBean.getCode());
        codeDialog.show(dialog.getFragmentManager(), "twGetGiftCodeDialog");
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.toastShow(dialog.getActivity(), msg);
    }
}
