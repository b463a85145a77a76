/*
 * Feeds a menu list with rows built from UI config entries: each row shows the entry's label and
 * an icon fetched with Glide, loaded as an animated GIF when the icon string contains "gif". How a
 * row is styled depends on selectedPosition, which callers change through setSelectedPosition, and
 * that method refreshes the list itself. setItems only swaps the list, so whoever calls it must
 * call notifyDataSetChanged afterwards.
 */
package proguard.com.com.tanwan1.tanwan1.adapter;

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

public class HomeMenuAdapter extends BaseAdapter {
    public List<PersonalCenterConfig.Data.UiConfig> items;
    /**
     * -1 means no row is highlighted: no position equals -1, and the row-above check compares
     * against -2, so every row gets the plain style.
     */
    public int selectedPosition = -1;  // 默认没有选中项
    public Context context;

    public HomeMenuAdapter(Context context, List<PersonalCenterConfig.Data.UiConfig> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Replaces the list by reference without notifying the view; HomeMenuDialog calls
     * notifyDataSetChanged right after it.
     */
    public void setItems(List<PersonalCenterConfig.Data.UiConfig> items) {
        this.items = items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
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
        HomeMenuViewHolder holder;
        // A new row view is inflated only when there is none to recycle; its child views are
        // looked up once and kept in a holder on the view's tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new HomeMenuViewHolder();
            convertView = LayoutInflater.from(context).inflate(TwUtils.addRInfo(context, "layout", "eltator_list_item_home_menu"), parent, false);
            holder.iconView = convertView.findViewById(TwUtils.addRInfo(context, "id", "eltator_iv_icon"));
            holder.labelView = convertView.findViewById(TwUtils.addRInfo(context, "id", "eltator_tv_label"));
            holder.rootLayout = convertView.findViewById(TwUtils.addRInfo(context, "id", "eltator_rl_root"));
            holder.dividerView = convertView.findViewById(TwUtils.addRInfo(context, "id", "eltator_view_divider"));
            convertView.setTag(holder);
        } else {
            holder = (HomeMenuViewHolder) convertView.getTag();
        }

        // 设置文本
        holder.labelView.setText(items.get(position).getLabel());
        // This is a substring test on the whole icon string, so any icon text containing gif takes
        // the GIF branch with its source-data disk cache, not only text ending in .gif.
        if (items.get(position).getIcon().contains("gif")) {
            // 如果是 GIF，使用 asGif() 来加载 GIF 图像
            Glide.with(context)
                    .load(items.get(position).getIcon())
                    .asGif()  // 指定加载 GIF
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)  // 缓存策略
                    .into(holder.iconView);
        } else {
            // 如果是普通图片，直接加载
            Glide.with(context)
                    .load(items.get(position).getIcon())
                    .into(holder.iconView);
        }

        // 设置选中状态的样式
        if (selectedPosition == position) {
            // 选中的项设置背景为 #f4f4f4
            holder.rootLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
            // Every branch sets both the background and the divider visibility, because a recycled
            // view still carries the styling of the row it showed before.
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else if (position == selectedPosition - 1) {
            // 选中项的上一项隐藏分割线
            holder.rootLayout.setBackgroundColor(Color.parseColor("#00000000"));  // 设置为透明背景
            // Example: with selectedPosition 3, row 3 is grey without a divider, row 2 stays
            // transparent but also hides its divider, and all other rows show theirs.
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            // 其他项设置背景为透明，显示分割线
            holder.rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public List<PersonalCenterConfig.Data.UiConfig> getItems() {
        return items;
    }

    /**
     * Refreshes only when the value changes, so passing the current position again does nothing;
     * passing -1 clears the highlight.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public class HomeMenuViewHolder {
        public ImageView iconView;
        public TextView labelView;
        public View rootLayout;
        public View dividerView;
    }
}
