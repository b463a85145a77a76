/*
 * Fills a grid of VIP rights, one cell per entry, with the entry's title, a status line and an
 * icon loaded with Glide. setItems swaps the list and refreshes at once, and getView reuses
 * recycled cells through a holder kept on the view's tag.
 */
package proguard.com.com.tanwan1.tanwan1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.glide.Glide;
import com.eltator.gamesdk.net.model.VipRightsBean;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.List;

public class VipRightsAdapter extends BaseAdapter {

    public List<VipRightsBean.Data> items;

    public Context context;

    public VipRightsAdapter(Context context, List<VipRightsBean.Data> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<VipRightsBean.Data> items){
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipRightsViewHolder holder;

        if (convertView == null) {
            holder = new VipRightsViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(TwUtils.addRInfo(context,"layout", "eltator_grid_item_vip_rights"), parent, false);
            holder.iconView = convertView.findViewById(TwUtils.addRInfo(context,"id", "eltator_iv_icon"));
            holder.titleView = convertView.findViewById(TwUtils.addRInfo(context,"id", "eltator_tv_title"));
            holder.statusView = convertView.findViewById(TwUtils.addRInfo(context,"id", "eltator_tv_status"));
            convertView.setTag(holder);
        } else {
            holder = (VipRightsViewHolder) convertView.getTag();
        }

        holder.titleView.setText(items.get(position).getTitle());
        // Only the exact lowercase string "true" counts as unlocked. A null status, "TRUE" or any
        // other text falls through to the entry's own text, and calling equals on the literal
        // keeps a null status from throwing.
        if ("true".equals(items.get(position).getStatus())){
            // Unlocked rights show a fixed label instead of the entry text.
            holder.statusView.setText("已解锁");
        }else{
            holder.statusView.setText(items.get(position).getText());
        }
        // The icon is requested again on each bind, so a recycled cell gets the new entry's image
        // rather than keeping the old one.
        Glide.with(context)
                .load(items.get(position).getIcon())
                .into(holder.iconView);

        return convertView;
    }

    public List<VipRightsBean.Data> getItems() {
        return items;
    }

    public class VipRightsViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView statusView;
    }
}
