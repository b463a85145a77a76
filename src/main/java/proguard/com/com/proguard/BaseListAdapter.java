/*
 * A list adapter for rows that all use one layout: getView gets a recycled or new ViewHolder and
 * hands it to the subclass's bindItem with the row's item.
 */
package proguard.com.com.proguard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局列表的通用适配器：每行用 layoutId 布局，子类在 bindItem 中把一项数据填进 ViewHolder。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public final Context context;
    public final int layoutId;
    /**
     * Never null, because setData swaps in an empty list for null, so getCount needs no check.
     */
    private List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * 替换数据并刷新列表，null 视为空列表
     */
    public void setData(List<T> data) {
        // Keeps the caller's list itself, without copying it, so later changes to that list show
        // after the next notifyDataSetChanged.
        this.items = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setItems(List<T> data) {
        setData(data);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder kept on a recycled row, so its cached child views stay valid.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        bindItem(holder, getItem(position), position, holder.getConvertView());
        return holder.getConvertView();
    }

    public abstract void bindItem(ViewHolder holder, T item, int position, View view);
}
