/*
 * Connects adapter change notifications to a HorizontalListView: a change marks its data as
 * changed, an invalidation resets the list, and both then redraw and re-lay-out the view.
 */
package proguard.com.com.usercenter.ui.widget;

import android.database.DataSetObserver;

import com.eltator.gamesdk.internal.usercenter.view.HorizontalListView;

public class ListDataObserver extends DataSetObserver {
    public final HorizontalListView listView;

    public ListDataObserver(HorizontalListView horizontalListView) {
        this.listView = horizontalListView;
    }

    @Override
    public void onChanged() {
        // The flag is set while holding the list's monitor, the same lock
        // ListGestureListener.onScroll holds when changing the scroll offset.
        synchronized (this.listView) {
            HorizontalListView.setDataChanged(this.listView, true);
        }
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        HorizontalListView.reset(this.listView);
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
