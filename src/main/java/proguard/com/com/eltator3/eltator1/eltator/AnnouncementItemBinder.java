/*
 * Fills each announcement list row with the item's title and push time, using the owning
 * fragment's activity to look up the row's view ids by name.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.content.Context;
import android.view.View;

import com.eltator.gamesdk.net.model.AnnouncementListBean;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.proguard.BaseListAdapter;
import proguard.com.com.proguard.ViewHolder;

public class AnnouncementItemBinder extends BaseListAdapter<AnnouncementListBean.Data> {
    public final AnnouncementFragment owner;

    public AnnouncementItemBinder(AnnouncementFragment fragment, Context context, int resId) {
        super(context, resId);
        owner = fragment;
    }

    @Override
    public void bindItem(ViewHolder holder, AnnouncementListBean.Data item, int position, View itemView) {
        // Both ids are looked up on every bind, and the fields are shown as returned without
        // formatting.
        holder.setText(TwUtils.addRInfo(owner.getActivity(), "id", "eltator_tv_title"), item.getTitle());
        holder.setText(TwUtils.addRInfo(owner.getActivity(), "id", "eltator_tv_date"), item.getPushTime());
    }
}
