/*
 * Adapter for the date popup's list. Each row shows one year or month label in a text color looked
 * up by resource name.
 */
package proguard.com.com.eltator1;

import android.content.Context;
import android.view.View;

import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.proguard.BaseListAdapter;
import proguard.com.com.proguard.ViewHolder;

public class PayRecordDateAdapter extends BaseListAdapter<String> {
    public final DatePopupWindow popup;

    public PayRecordDateAdapter(DatePopupWindow popup, Context context, int layoutId) {
        super(context, layoutId);
        this.popup = popup;
    }

    @Override
    public void bindItem(ViewHolder mapHolder, String label, int position, View view) {
        // The label is shown as given, for example "03月" or "2020年".
        mapHolder.setText(TwUtils.addRInfo("id", "eltator_tv_select_payrecord_data"), label);
        mapHolder.setTextColor(TwUtils.addRInfo("id", "eltator_tv_select_payrecord_data"), TwUtils.addRInfo("color", "eltator_dec_text_black_color"));
    }
}
