/*
 * Binds the personal-center menu configs to list rows and tracks which single row is selected.
 * Each row's layout and view ids are looked up by name through TwUtils.addRInfo. The row's views
 * are cached in a holder stored as the view's tag and reused when the row is recycled.
 * setSelectedPosition redraws the list only when the index actually changes. getView gives the
 * selected row a light grey background with no divider and also hides the divider of the row just
 * above it.
 */
package proguard.com.com.eltator3.eltator1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.glide.Glide;
import com.eltator.gamesdk.glide.load.engine.DiskCacheStrategy;
import com.eltator.gamesdk.net.model.PersonalCenterConfig;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.List;

// 个人中心菜单列表适配器
public class MenuAdapter extends BaseAdapter {
    public List<PersonalCenterConfig.Data.UiConfig> items;
    public Context context;
    /**
     * -1 means no row is selected; any value that matches no position simply highlights nothing in
     * getView.
     */
    public int selectedPosition = -1;

    public List<PersonalCenterConfig.Data.UiConfig> getItems() {
        return this.items;
    }

    /**
     * Redrawing the whole list repaints both the old and new selected rows and the rows above
     * them; a repeated call with the same position does nothing.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the list, so the caller must call notifyDataSetChanged afterwards, as
     * HomeMenuDialog.onConfigLoaded does.
     */
    public void setItems(List<PersonalCenterConfig.Data.UiConfig> items) {
        this.items = items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public MenuAdapter(Context context, List<PersonalCenterConfig.Data.UiConfig> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Relies on items being non-null; HomeMenuDialog passes an empty ArrayList until the
        // config arrives.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is replaced or an entry
        // is inserted at the front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        View view;
        // A new row inflates the layout and caches its four views in a holder kept as the tag; a
        // recycled row reads that holder back and skips the lookups.
        if (convertView == null) {
            holder = new MenuViewHolder();
            int layoutId = TwUtils.addRInfo(context, "layout", "eltator_list_item_home_menu");
            view = LayoutInflater.from(context).inflate(layoutId,parent, false);
            holder.iconView = view.findViewById(TwUtils.addRInfo(context, "id", "eltator_iv_icon")) ;
            holder.labelView = view.findViewById(TwUtils.addRInfo(context, "id", "eltator_tv_label"));
            holder.rootView = view.findViewById(TwUtils.addRInfo(context, "id", "eltator_rl_root"));
            holder.dividerView = view.findViewById(TwUtils.addRInfo(context,"id", "eltator_view_divider"));
            view.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.labelView.setText(items.get(position).getLabel());
        // Any icon URL containing "gif" anywhere is loaded as an animated GIF with source caching,
        // and every other URL is loaded as a plain image.
        if (items.get(position).getIcon().contains("gif")) {
            Glide.with(context).load(items.get(position).getIcon()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iconView);
        } else {
            Glide.with(context).load(items.get(position).getIcon()).into(holder.iconView);
        }

        // 选中项的背景
        if (selectedPosition == position) {
            holder.rootView.setBackgroundColor(Color.parseColor("#F4F4F4"));

            // 当前选中项不显示分割线
            holder.dividerView.setVisibility(View.INVISIBLE);

        } else if (position == selectedPosition - 1) {
            holder.rootView.setBackgroundColor(Color.parseColor("#00000000"));

            // 当前选中项上一行不显示分割线
            holder.dividerView.setVisibility(View.INVISIBLE);

        } else {
            holder.rootView.setBackgroundColor(Color.parseColor("#00000000"));
            // 显示分割线
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public class MenuViewHolder {
        public ImageView iconView;
        public TextView labelView;
        public View rootView;
        public View dividerView;
    }
}
