/*
 * Row binder for the gift code list. bindItem copies a GiftDatas item's name, end date, content
 * and code into four text views, each looked up by resource name through TwUtils.addRInfo.
 */
package proguard.com.com.eltator1;

import android.content.Context;
import android.view.View;

import com.eltator.gamesdk.net.model.GiftDatas;
import com.eltator.gamesdk.utils.TwUtils;
import proguard.com.com.proguard.BaseListAdapter;
import proguard.com.com.proguard.ViewHolder;

public class GiftListAdapter extends BaseListAdapter<GiftDatas> {
    public final GiftCodeFragment fragment;


    public GiftListAdapter(GiftCodeFragment fragment,Context context, int layoutResId) {
        super(context, layoutResId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ViewHolder holder, GiftDatas item, int position, View convertView) {
        // These ids are resolved by name at runtime, so each name must exist in the item layout
        // passed to the constructor.
        holder.setText(TwUtils.addRInfo("id", "eltator_tv_gift_name"), item.getName());
        holder.setText(TwUtils.addRInfo("id", "eltator_tv_end_time"), item.getE_date());
        holder.setText(TwUtils.addRInfo("id", "eltator_tv_gift_content"), item.getContent());
        holder.setText(TwUtils.addRInfo("id", "eltator_tv_gift_code"), item.getCode());
    }

}
