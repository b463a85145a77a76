/*
 * Translates gestures on a HorizontalListView into list behaviour. Down and fling are passed to
 * the list; scrolls add to its scroll offset and request a layout. Taps and long presses are
 * hit-tested against the visible children to fire the list's item listeners, with positions taken
 * as the list's left view index plus one plus the child index.
 */
package proguard.com.com.usercenter.ui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.eltator.gamesdk.internal.usercenter.view.HorizontalListView;

public class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final HorizontalListView listView;

    public ListGestureListener(HorizontalListView horizontalListView) {
        this.listView = horizontalListView;
    }

    /**
     * Builds the child's bounds in screen coordinates and tests the event's raw coordinates
     * against them; for a child at screen (100, 200) sized 50 by 30 the rect is (100, 200, 150,
     * 230), so a touch at (120, 210) is inside and one at x 150 is not, because Rect.contains
     * excludes the right and bottom edges.
     */
    private boolean isTouchInsideView(MotionEvent motionEvent, View view) {
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = view.getWidth() + left;
        int top = location[1];
        rect.set(left, top, right, view.getHeight() + top);
        return rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return this.listView.onDown(motionEvent);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // The loop stops at the first child that contains the touch, and it stops there even when
        // no long-click listener is set.
        int childCount = this.listView.getChildCount();
        int i = 0;

        while (i < childCount) {
            View childAt = this.listView.getChildAt(i);
            if (isTouchInsideView(motionEvent, childAt)) {

                if (HorizontalListView.getItemLongClickListener(this.listView) != null) {

                    AdapterView.OnItemLongClickListener onItemLongClickListener = HorizontalListView.getItemLongClickListener(this.listView);
                    HorizontalListView horizontalListView = this.listView;
                    // The adapter position is the left view index plus one plus the child index,
                    // so with a left index of 4 the third child (i = 2) is position 7; the same
                    // value is used for getItemId.
                    int position = HorizontalListView.getLeftViewIndex(horizontalListView) + 1 + i;
                    horizontalListView = this.listView;

                    onItemLongClickListener.onItemLongClick(horizontalListView, childAt, position, horizontalListView.adapter.getItemId(HorizontalListView.getLeftViewIndex(horizontalListView) + 1 + i));

                }
                return;
            }
            else {
                i++;
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (this.listView) {
            // distanceX is truncated to int and added under the list's lock, the same monitor
            // ListDataObserver holds when it flags changed data.
            this.listView.scrollOffset += (int) distanceX;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {

        // Only the first child under the tap is handled: the click listener fires, then the
        // selected listener, both with the same position and item id, before the loop breaks; the
        // tap is reported as handled even if no child matched.
        for (int i = 0; i < this.listView.getChildCount(); i++) {
            View childAt = this.listView.getChildAt(i);
            if (!isTouchInsideView(motionEvent, childAt)) {
                continue;
            }

            if (HorizontalListView.getItemClickListener(this.listView) != null) {
                AdapterView.OnItemClickListener onItemClickListener = HorizontalListView.getItemClickListener(this.listView);
                HorizontalListView horizontalListView = this.listView;
                onItemClickListener.onItemClick(horizontalListView, childAt, HorizontalListView.getLeftViewIndex(horizontalListView) + 1 + i, this.listView.adapter.getItemId(HorizontalListView.getLeftViewIndex(horizontalListView) + 1 + i));
            }

            if (HorizontalListView.getItemSelectedListener(this.listView) != null) {
                AdapterView.OnItemSelectedListener onItemSelectedListener = HorizontalListView.getItemSelectedListener(
                        this.listView);
                HorizontalListView horizontalListView = this.listView;
                onItemSelectedListener.onItemSelected(horizontalListView, childAt, HorizontalListView.getLeftViewIndex(horizontalListView) + 1 + i, this.listView.adapter.getItemId(HorizontalListView.getLeftViewIndex(horizontalListView) + 1 + i));
            }
            break;
        }
        return true;
    }
}
