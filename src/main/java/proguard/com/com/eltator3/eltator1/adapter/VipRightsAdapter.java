/*
 * Fills a grid of VIP rights, one cell per VipRightsBean.Data, each showing a title, a status line
 * and an icon loaded with Glide. Cells reuse a holder kept in the view tag so their views are
 * looked up only once. Unlike MenuAdapter, setItems refreshes the grid straight away.
 */
package proguard.com.com.eltator3.eltator1.adapter;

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

// VIP 权益适配器

public class VipRightsAdapter extends BaseAdapter {
    public Context context;
    /**
     * Read directly by getCount and getView, so it must not be null while the grid is attached.
     */
    public List<VipRightsBean.Data> items;

    public VipRightsAdapter(Context context, List<VipRightsBean.Data> items) {
        this.context = context;
        this.items = items;
    }

    public List<VipRightsBean.Data> getItems() {
        return items;
    }

    /**
     * The new list replaces the old one by reference, and the grid is redrawn at once.
     */
    public void setItems(List<VipRightsBean.Data> items) {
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
        View view;
        // A new cell inflates the layout and stores its three views in a holder tag; a recycled
        // cell reads the holder back from that tag.
        if (convertView == null) {
            holder = new VipRightsViewHolder();
            int layoutId = TwUtils.addRInfo( context, "layout", "eltator_grid_item_vip_rights");
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder.iconView = view.findViewById(TwUtils.addRInfo( context,"id", "eltator_iv_icon"));
            holder.titleView = view.findViewById(TwUtils.addRInfo( context,"id", "eltator_tv_title"));
            holder.statusView = view.findViewById(TwUtils.addRInfo( context,"id", "eltator_tv_status"));
            view.setTag(holder);
        } else {
            holder = (VipRightsViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.titleView.setText(items.get(position).getTitle());
        // The status is compared as the exact string "true"; any other value, including null,
        // shows the item's own text instead of the fixed unlocked label "已解锁".
        if ("true".equals(items.get(position).getStatus())) {
            holder.statusView.setText("已解锁");
        } else {
            holder.statusView.setText(items.get(position).getText());
        }

        Glide.with(context).load(items.get(position).getIcon()).into(holder.iconView);
        return view;
    }

    public class VipRightsViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView statusView;
    }
}
