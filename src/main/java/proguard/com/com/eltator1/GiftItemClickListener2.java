/*
 * Opens a detail dialog for a tapped gift row, after sending interval report "420".
 */
package proguard.com.com.eltator1;

import android.view.View;
import android.widget.AdapterView;

import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.GiftDatas;

public class GiftItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
    public final GiftBagFragment giftDialog;

    public GiftItemClickListener2(GiftBagFragment giftDialog) {
        this.giftDialog = giftDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogReportUtils.getDefault().onIntervalReport("420");
        // The item is read from the list's own adapter, so it matches the data shown at the moment
        // of the tap. The cast assumes that adapter holds GiftDatas.
        GiftDatas item = (GiftDatas)parent.getAdapter().getItem(position);
        GiftDetailDialog detailDialog = new GiftDetailDialog(item);
        detailDialog.show(this.giftDialog.getFragmentManager(), "twGiftContentDialog");
    }
}
