/*
 * A Runnable whose only action is to request a new layout of the wrapped HorizontalListView.
 */
package proguard.com.com.usercenter.ui.widget;

import com.eltator.gamesdk.internal.usercenter.view.HorizontalListView;

public class LayoutRequester implements Runnable {
    public final HorizontalListView listView;

    public LayoutRequester(HorizontalListView horizontalListView) {
        this.listView = horizontalListView;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
