/*
 * Vertical picker wheel that draws its data list with the selected row centred between two orange
 * lines. scrollOffset decides where rows sit. Dragging moves it directly and reports each new
 * nearest row through onScrollChanged. On release, settleTo animates it onto the nearest row,
 * carried further by fling speed. The two animation listeners are built with this view, and
 * onScrollAnimationEnd fixes currentPosition, then reports onScrollFinished and onItemSelected.
 * setData, setDefaultValue and setDefaultPosition stop any animation and jump straight to a row
 * without notifying the listener.
 */
package com.eltator.gamesdk.internal.usercenter.view.wheelview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import proguard.com.com.eltator3.eltator1.eltator2.com.eltator.WheelAnimationEndListener;
import proguard.com.com.eltator3.eltator1.eltator2.com.eltator.WheelAnimationUpdateListener;
import proguard.com.com.eltator3.eltator1.eltator2.com.proguard.LabelProvider;
import proguard.com.com.eltator3.eltator1.eltator2.com.proguard.WheelListener;

/**
 * 滚轮选择控件：竖直滚动的一列文字，中间一行为当前选中项。拖动或快速滑动后停靠到最近的一项，
 * 停下时通知 WheelListener。
 */
public class WheelView extends View {
    /**
     * The wanted height is this many rows: 5 x 36 dp = 180 dp.
     */
    private static final int VISIBLE_ITEMS = 5;

    private List<?> data = new ArrayList<>();
    /**
     * Index of the chosen row, kept from 0 to size minus 1; it is 0 for empty data.
     */
    private int currentPosition;
    /** 内容的竖直滚动量（像素），第 i 项在滚动量为 i * itemHeight 时居中 */
    private int scrollOffset;
    private int itemHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private WheelListener wheelListener;
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float lastY;
    /**
     * Last row sent to onScrollChanged during a drag, so each row change is reported once.
     */
    private int lastReportedPosition = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WheelView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Row height is 36 dp in pixels; the selected label is drawn 15% larger than the 15 sp
        // normal labels.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize * 1.15f);
        selectedPaint.setColor(Color.parseColor("#333333"));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#FFA201"));
    }

    /**
     * Clamps the position, then snaps the offset exactly onto that row; with empty data it goes to
     * 0.
     */
    public static void updatePosition(WheelView view, int position) {
        view.currentPosition = view.clamp(position);
        view.scrollOffset = view.currentPosition * view.itemHeight;
        view.invalidate();
    }

    /**
     * Does not invalidate, so the view redraws only when something else asks it to.
     */
    public static void setScrollOffset(WheelView view, int offset) {
        view.scrollOffset = offset;
    }

    public void setData(List<?> list) {
        stopAnimation();
        // The given list is kept as it is. If it is changed elsewhere, setData must be called
        // again for the position to be clamped again.
        data = list == null ? new ArrayList<>() : list;
        // Keeps the old index where the new list allows it; for example, index 7 on a 5-item list
        // becomes 4.
        updatePosition(this, currentPosition);
    }

    public void setDefaultValue(Object value) {
        // Found with indexOf, so equals decides the match; a value that is not found leaves the
        // wheel unchanged.
        int index = data.indexOf(value);
        if (index >= 0) {
            setDefaultPosition(index);
        }
    }

    public void setDefaultPosition(int position) {
        stopAnimation();
        updatePosition(this, position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Object getCurrentItem() {
        // Returns null only for empty data.
        return data.isEmpty() ? null : data.get(currentPosition);
    }

    public void setOnWheelChangedListener(WheelListener listener) {
        this.wheelListener = listener;
    }

    /**
     * 停靠动画结束：记下选中项并通知监听者
     */
    public void onScrollAnimationEnd(int position) {
        updatePosition(this, position);
        if (wheelListener != null) {
            wheelListener.onScrollFinished(this, currentPosition);
            wheelListener.onItemSelected(this, currentPosition);
        }
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private void stopAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel, so a cancelled settle never reaches
            // onScrollAnimationEnd.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void settleTo(int position) {
        position = clamp(position);
        stopAnimation();
        // Animates from the current offset to row times itemHeight over 200 ms.
        animator = ValueAnimator.ofInt(scrollOffset, position * itemHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new WheelAnimationUpdateListener(this));
        animator.addListener(new WheelAnimationEndListener(this, position));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize asks for 5 rows but obeys an exact or smaller parent limit.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data, touches are not consumed.
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = event.getY();
                // Drag reports start from the current row, so the first change is sent only once
                // the nearest row differs.
                lastReportedPosition = currentPosition;
                if (wheelListener != null) {
                    wheelListener.onScrollStart(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down lowers the offset and brings earlier rows to the middle.
                // The offset is held between the first and last rows.
                scrollOffset -= (int) (event.getY() - lastY);
                scrollOffset = Math.max(0, Math.min(scrollOffset, (data.size() - 1) * itemHeight));
                lastY = event.getY();
                // Nearest row by rounding: an offset of 50 with 36 px rows gives row 1.
                int position = clamp(Math.round(scrollOffset / (float) itemHeight));
                if (position != lastReportedPosition && wheelListener != null) {
                    lastReportedPosition = position;
                    wheelListener.onScrollChanged(this, position);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second. The target row is the offset minus 0.15 times
                // the velocity, divided by the row height and rounded. For example, offset 72, an
                // upward fling of -400 px/s and 36 px rows give 132 / 36 = 3.67, which is row 4
                // before clamping.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // 快速滑动时按速度多滚动一段距离再停靠
                settleTo(Math.round((scrollOffset - velocity * 0.15f) / itemHeight));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            // Row i sits i rows below the centre, shifted up by the offset.
            float itemCenter = centerY + i * itemHeight - scrollOffset;
            // Rows lying more than one row outside the view are skipped.
            if (itemCenter < -itemHeight || itemCenter > getHeight() + itemHeight) {
                continue;
            }
            // A row counts as selected within half a row of the centre, so the highlight follows
            // the drag before the position is committed.
            boolean selected = Math.abs(itemCenter - centerY) < itemHeight / 2f;
            Paint paint = selected ? selectedPaint : textPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The baseline is shifted by half of ascent plus descent so the text is centred
            // vertically on the row.
            canvas.drawText(labelOf(data.get(i)), centerX, itemCenter - (metrics.ascent + metrics.descent) / 2, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    private static String labelOf(Object item) {
        // Items that implement LabelProvider give their own label; others use String.valueOf, so
        // null shows as "null".
        return item instanceof LabelProvider ? ((LabelProvider) item).getLabel() : String.valueOf(item);
    }
}
