/*
 * Horizontally scrolling AdapterView that keeps only the children needed to cover its width.
 * scrollOffset is the wanted scroll position and currentX is the one last laid out. Each onLayout
 * takes the difference dx, moves children pushed past either edge into a recycle queue, fills gaps
 * from the adapter using recycled views, then places children left to right from displayOffset.
 * The gesture listener, data observer and layout requester are built with this view. Flings drive
 * a Scroller whose position onLayout reads, and onLayout keeps posting a layout request until the
 * scroller stops.
 */
package com.eltator.gamesdk.internal.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

import proguard.com.com.usercenter.ui.widget.LayoutRequester;
import proguard.com.com.usercenter.ui.widget.ListDataObserver;
import proguard.com.com.usercenter.ui.widget.ListGestureListener;

/**
 * 横向滚动的列表（个人中心竖屏菜单）。只创建可见的子项，移出屏幕的子项回收复用；
 * 拖动、快速滑动和点击由 ListGestureListener 处理。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    /** 目标滚动位置（像素），手势和惯性滚动改它，onLayout 把列表移过去 */
    public int scrollOffset;
    /**
     * Scroll position the children were last laid out for; scrollOffset minus this is how far to
     * move them.
     */
    private int currentX;
    /**
     * Largest allowed scroll offset; it has no bound until the last adapter item has been added.
     */
    private int maxX = Integer.MAX_VALUE;
    /** 第一个可见子项左边那一项的下标，可见子项 i 的位置是 leftViewIndex + 1 + i */
    private int leftViewIndex = -1;
    /**
     * Adapter index of the next item to add on the right, one past the last visible child.
     */
    private int rightViewIndex;
    /**
     * Left x of the first child; it is negative when that child is partly scrolled off.
     */
    private int displayOffset;
    /**
     * Set through setDataChanged; the next onLayout rebuilds all children but keeps the scroll
     * position.
     */
    private boolean dataChanged;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Queue<View> recycledViews = new LinkedList<>();
    private final ListDataObserver dataObserver = new ListDataObserver(this);

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new ListGestureListener(this));
    }

    /**
     * These static accessors give outside classes access to the private state.
     */
    public static void setDataChanged(HorizontalListView view, boolean changed) {
        view.dataChanged = changed;
    }

    /**
     * Full reset: the scroll returns to the start and every child is removed, unlike a data
     * change, which keeps the scroll position.
     */
    public static void reset(HorizontalListView view) {
        view.initState();
        view.removeAllViewsInLayout();
        view.requestLayout();
    }

    public static OnItemClickListener getItemClickListener(HorizontalListView view) {
        return view.getOnItemClickListener();
    }

    public static OnItemLongClickListener getItemLongClickListener(HorizontalListView view) {
        return view.getOnItemLongClickListener();
    }

    public static OnItemSelectedListener getItemSelectedListener(HorizontalListView view) {
        return view.getOnItemSelectedListener();
    }

    public static int getLeftViewIndex(HorizontalListView view) {
        return view.leftViewIndex;
    }

    /**
     * Returns to an empty, unscrolled list with no known end. Stopping the scroller keeps an old
     * fling from moving the new content.
     */
    private synchronized void initState() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        scrollOffset = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // Unregisters from the old adapter so its changes no longer reach this list.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset(this);
    }

    @Override
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void addAndMeasureChild(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Default params: the width wraps content and the height fills this view.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // addViewInLayout adds the child without requesting another layout, which matters because
        // this runs inside onLayout.
        addViewInLayout(child, index, params, true);
        // Children are measured AT_MOST this view's size, so none can be wider than the list.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // After a data change the old position is kept. With currentX at 300, the state is reset
        // and scrollOffset is set back to 300, so rebuilding from 0 scrolls straight there.
        if (dataChanged) {
            int oldX = currentX;
            initState();
            removeAllViewsInLayout();
            scrollOffset = oldX;
            dataChanged = false;
        }
        // During a fling, the scroller's position replaces any position set by gestures.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
        }
        // Offsets are held to the range 0 to maxX, and a fling stops at either end.
        if (scrollOffset <= 0) {
            scrollOffset = 0;
            scroller.forceFinished(true);
        }
        if (scrollOffset >= maxX) {
            scrollOffset = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far children move on screen: scrolling from 0 to 40 gives a dx of -40,
        // shifting everything 40 px left.
        int dx = currentX - scrollOffset;
        // All three steps read child edges from the previous layout and add dx, so children are
        // placed last.
        removeHiddenChildren(dx);
        fillList(dx);
        positionChildren(dx);
        currentX = scrollOffset;
        if (!scroller.isFinished()) {
            // While a fling runs, posts a LayoutRequester built with this view so that layout
            // comes round again.
            post(new LayoutRequester(this));
        }
    }

    private void fillList(int dx) {
        // Right edge of the last child, or 0 for an empty list.
        int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : 0;
        // Adds items on the right until the moved edge reaches the width or the adapter runs out,
        // offering recycled views for reuse.
        while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, -1);
            edge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // Once the last item is added the end is known. With currentX 0, content edge 900
                // and width 400, maxX is 500; content shorter than the width gives 0.
                maxX = Math.max(0, currentX + edge - getWidth());
            }
            rightViewIndex++;
        }
        edge = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
        // Adds items on the left while a gap shows before the first child. Each one moves
        // displayOffset left by its width so placing starts from it.
        while (edge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
            addAndMeasureChild(child, 0);
            edge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeHiddenChildren(int dx) {
        View child = getChildAt(0);
        // Children whose right edge falls at or before 0 after the move are recycled.
        // displayOffset grows so the next child starts where the removed one did.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // Children starting at or past the right edge are recycled, and the right index steps back
        // so they are fetched again later.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionChildren(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        // Applies the move once to the first child's left edge; the rest follow by width.
        displayOffset += dx;
        int left = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            // Children are laid out from the top and keep their measured height.
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Children get the event first. The gesture detector sees every event as well, and the
        // event is consumed if either one handles it.
        return gestureDetector.onTouchEvent(ev) || handled;
    }

    /**
     * A touch stops any running fling at once; returning true lets the detector follow the rest of
     * the gesture.
     */
    public boolean onDown(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // Flings from the current offset within 0 to maxX. Velocity is negated because a
            // leftward swipe, with negative velocity, must raise the offset.
            scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        // Layout reads the scroller, so this starts the fling moving.
        requestLayout();
        return true;
    }
}
