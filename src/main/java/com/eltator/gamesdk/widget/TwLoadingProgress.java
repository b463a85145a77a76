/*
 * Draws a horizontal progress bar as a filled segment, a track after it, and a round thumb where
 * they meet. All sizes derive from a 4 dp unit. Every onDraw recomputes the rectangles and the
 * thumb from the current size, padding, max and progress, so the setters only store values and
 * invalidate. The fill colour comes from a resource colour, with a fixed RGB fallback when that
 * colour resolves to 0.
 */
package com.eltator.gamesdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eltator.gamesdk.utils.TwUtils;

public class TwLoadingProgress extends View {

    public final int primaryColor;
    public final int ringColor;
    public final int whiteColor = Color.rgb(255, 255, 255);
    public final int trackColor = Color.rgb(238, 236, 231);
    /**
     * max stays positive and progress stays within 0..max; the setters reject values outside these
     * bounds, and only a lowered max clamps progress.
     */
    public int max = 100;
    public int progress = 0;
    public final float unitSize;
    public final float radius;
    public final float barHeight;
    public final RectF trackRect = new RectF(0, 0, 0, 0);
    public final RectF progressRect = new RectF(0, 0, 0, 0);
    public float centerX;
    public float centerY;
    public Paint innerCirclePaint;
    public Paint outerCirclePaint;
    public Paint progressPaint;
    public Paint trackPaint;

    public TwLoadingProgress(Context context) {
        this(context, null);
    }

    public TwLoadingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwLoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int btnColor = context.getResources().getColor(TwUtils.addRInfo(context, "color", "eltator_main_button_color"));
        primaryColor = btnColor == 0 ? Color.rgb(0xff, 0xcb, 0x1a) : btnColor;
        // The thumb's inner disc therefore matches the filled segment's colour.
        ringColor = primaryColor;

        unitSize = dpToPx(4);
        // At density 2 the unit is 4*2+0.5 = 8.5 px, so the thumb radius is about 13.75 px and the
        // bar height is 8.5 px.
        radius = 1.618f * unitSize;
        barHeight = unitSize;
        int padding = (int) dpToPx(6);
        setPadding(padding, padding, padding, padding);
        // Called with the default max of 100, so it only sets progress to 0 and invalidates.
        setProgressAndMax(0, max);
        initPaints();
    }

    private int measureSize(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the given size. Otherwise the wanted size is padding plus the suggested
        // minimum; at density 2 the height is 12+12+8 = 32. Under AT_MOST the width takes the
        // larger of that and the offered size, so the bar spreads across the space, while the
        // height is capped by the offered size.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = padding + (isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight());
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }
        return result;
    }

    private void initPaints() {
        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setColor(ringColor);

        outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerCirclePaint.setColor(whiteColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(primaryColor);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A max of zero or less is ignored.
        if (max > 0) {
            this.max = max;
            if (progress > max) {
                progress = max;
            }
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are dropped, not clamped: with max 100, setProgress(150) leaves
        // progress unchanged.
        if (progress <= getMax() && progress >= 0) {
            this.progress = progress;
            invalidate();
        }

    }

    @Override
    public int getSuggestedMinimumHeight() {
        return (int) barHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rectangles are filled first, then the white outer disc and an inner disc at 0.718 of
        // its radius, so the thumb covers the seam between fill and track.
        updateLayout();
        canvas.drawRect(progressRect, progressPaint);
        canvas.drawRect(trackRect, trackPaint);
        canvas.drawCircle(centerX, centerY, radius, outerCirclePaint);
        canvas.drawCircle(centerX, centerY, radius * 0.718f, innerCirclePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec, true), measureSize(heightMeasureSpec, false));
    }

    private void updateLayout() {
        progressRect.left = getPaddingLeft();
        progressRect.top = (float) getHeight() / 2 - barHeight / 2;
        // The fill width is the content width scaled by progress/max, shifted by the left padding:
        // with width 300, 10 px padding on each side, max 100 and progress 40, it ends at
        // 280/100*40+10 = 122.
        progressRect.right = ((float) (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f)) * getProgress() + getPaddingLeft();
        progressRect.bottom = (float) getHeight() / 2 + barHeight / 2;

        // The track starts where the fill ends, so together they span the content width without
        // overlapping.
        trackRect.left = progressRect.right;
        trackRect.right = getWidth() - getPaddingRight();
        trackRect.top = (float) getHeight() / 2 + (-barHeight) / 2;
        trackRect.bottom = (float) getHeight() / 2 + barHeight / 2;

        centerX = progressRect.right;
        // The thumb centre sits at the right end of the fill, on the bar's vertical midline.
        centerY = progressRect.bottom + (progressRect.top - progressRect.bottom) / 2;
    }

    /**
     * Sets the current progress and the maximum.
     *
     * @param progress The new progress.
     * @param max      The new maximum.
     */
    public void setProgressAndMax(int progress, int max) {
        // Max is applied first so progress is checked against the new max. With progress 80 and
        // max 100, calling (30, 50) sets max to 50, clamps progress to 50, then sets it to 30;
        // invalidate runs even when both values are rejected.
        if (max > 0) {
            this.max = max;
            if (this.progress > max) {
                this.progress = max;
            }
        }


        if (progress <= getMax() && progress >= 0) {
            this.progress = progress;
        }
        invalidate();
    }

    public float dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 so the result rounds to nearest when cast to int, as the padding is; callers
        // that keep the float keep the extra half pixel.
        return dp * scale + 0.5f;
    }

}
