/*
 * Opens a GiftCodeDialog for the code of the tapped row. It reads the GiftDatas item from the
 * clicked adapter and shows the dialog through the fragment's FragmentManager under the tag
 * twGetGiftCodeDialog.
 */
package proguard.com.com.eltator1;

import android.view.View;
import android.widget.AdapterView;

import com.eltator.gamesdk.net.model.GiftDatas;

import proguard.com.com.proguard.GiftCodeDialog;

public class GiftItemClickListener implements AdapterView.OnItemClickListener {
    public final GiftCodeFragment fragment;


    public GiftItemClickListener(GiftCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GiftDatas item = (GiftDatas) parent.getAdapter().getItem(position);
        new GiftCodeDialog(item.getCode()).show(fragment.getFragmentManager(), "twGetGiftCodeDialog");
    }
}
