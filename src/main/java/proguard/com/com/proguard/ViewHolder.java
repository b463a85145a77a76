/*
 * Inflates a row once, keeps itself as the row's tag, and caches each child view by id on first
 * lookup. The chainable setters each fetch a child through getView and change one property, so a
 * bindItem can write holder.setText(...).setVisible(...).
 */
package proguard.com.com.proguard;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.glide.Glide;

/**
 * 列表项的视图缓存：一行布局只查找一次子控件，按 id 设置文字、颜色、图片、可见性和点击事件。
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it; the ListView adds it itself.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what get() reads to find this holder again when the row is recycled.
        this.convertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 ViewHolder，没有时新建一行
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A null row, or a row tagged with something else, gets a fresh inflated holder instead of
        // a bad cast.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // After the first lookup an id is served from the SparseArray, with no further
            // findViewById calls on the tree.
            views.put(viewId, view);
        }
        // The cast is not checked here; an id whose view has the wrong type fails at the caller's
        // assignment with ClassCastException.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Glide loads the url in the background and sets the image on the view when it arrives.
        Glide.with(context).load(url).into(view);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
