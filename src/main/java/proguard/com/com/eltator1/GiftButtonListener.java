/*
 * Claim-button handler for one gift row. It sends interval report "430", then asks the
 * GiftBagFragment, reached through the adapter, to request a code for that gift.
 */
package proguard.com.com.eltator1;

import android.view.View;

import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.GiftDatas;

public class GiftButtonListener implements View.OnClickListener {
    public final GiftAdapter adapter;
    public final GiftDatas gift;

    public GiftButtonListener(GiftAdapter adapter, GiftDatas gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        LogReportUtils.getDefault().onIntervalReport("430");
        GiftBagFragment.requestGiftCodeFor(adapter.dialog, gift);
    }
}
