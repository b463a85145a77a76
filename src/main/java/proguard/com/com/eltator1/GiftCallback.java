/*
 * Handles the gift list response for a GiftCodeFragment. onNext keeps only the entries whose had
 * flag equals 1 and hands the filtered list to the fragment's adapter. onError shows the server
 * message as a short toast, but only while the host activity is still running.
 */
package proguard.com.com.eltator1;

import android.widget.Toast;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.GiftFragmentJBean;

import java.lang.reflect.Type;

public class GiftCallback extends Callback<GiftFragmentJBean> {
    public final GiftCodeFragment fragment;


    public GiftCallback(GiftCodeFragment giftCodeFragment, Type type) {
        super(type);
        this.fragment = giftCodeFragment;
    }

    @Override
    public void onNext(GiftFragmentJBean gift) {
        // Walking from the end lets remove(i) run without shifting entries that have not been
        // checked yet.
        for (int i = gift.getData().size() - 1; i >= 0; i--) {
            if (gift.getData().get(i).getHad() != 1) {
                gift.getData().remove(i);
            }
        }
        fragment.adapter.setData(gift.getData());
    }

    @Override
    public void onError(int code, String errorMsg) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
            Toast.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}
