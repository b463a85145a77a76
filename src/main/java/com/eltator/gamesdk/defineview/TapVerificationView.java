/*
 * Custom view for a tap-in-order check. placeChars spreads the characters of verifyText over equal
 * columns in random order and at random heights. onDraw paints the characters and an orange dot
 * for each tap. onTouchEvent records a tap on each ACTION_UP until there are as many taps as
 * characters, then tells the listener whether tap i landed near character i. setVerifyText and
 * reset re-scatter the characters and clear the taps; a size change moves the characters without
 * clearing the taps.
 */
package com.eltator.gamesdk.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * "Tap the characters" check: the characters of the verify text are drawn at random places, and
 * the player taps them in the order the text gives. After as many taps as characters the listener
 * learns whether every tap hit its character.
 */
public class TapVerificationView extends View {

    public interface VerifyListener {
        void onVerifyResult(boolean success);
    }

    public VerifyListener verifyListener;
    public String verifyText = "";
    //每个字的中心点，与verifyText同序
    public final List<PointF> charPoints = new ArrayList<>();
    /**
     * Tap points in order; entry i is compared with charPoints entry i.
     */
    public final List<PointF> taps = new ArrayList<>();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();

    public TapVerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(Color.rgb(0xFF, 0xA2, 0x01));
    }

    public void setVerifyListener(VerifyListener listener) {
        this.verifyListener = listener;
    }

    public void setVerifyText(String text) {
        this.verifyText = text == null ? "" : text;
        reset();
    }

    /**
     * Clears the taps and scatters the characters again.
     */
    public void reset() {
        taps.clear();
        placeChars();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeChars();
    }

    private float charSize() {
        // A fifth of the shorter side, for example 60 px for a 500x300 view. It also sets the hit
        // radius and the tap mark size.
        return Math.min(getWidth(), getHeight()) / 5f;
    }

    //每个字占一列，列内高度随机，字序随机
    private void placeChars() {
        charPoints.clear();
        int count = verifyText.length();
        // With no text, or before layout gives a size, no points are made, so the view draws
        // nothing and ignores taps.
        if (count == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float size = charSize();
        float column = getWidth() / (float) count;
        List<Integer> columns = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            columns.add(i);
        }
        for (int i = 0; i < count; i++) {
            // Removing a random remaining column gives each character its own column. With 4
            // characters on a 400 px width, each column is 100 px and column 2 centres at x 250.
            int col = columns.remove(random.nextInt(columns.size()));
            float x = column * col + column / 2f;
            // y lies between size and height minus size, for example between 60 and 240 for a 300
            // px tall view, so glyphs stay inside.
            float y = size + random.nextFloat() * Math.max(0f, getHeight() - 2 * size);
            charPoints.add(new PointF(x, y));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = charSize();
        textPaint.setTextSize(size);
        for (int i = 0; i < charPoints.size(); i++) {
            PointF p = charPoints.get(i);
            // The baseline is moved down a third of the size so the glyph sits roughly around its
            // point.
            canvas.drawText(verifyText.substring(i, i + 1), p.x, p.y + size / 3f, textPaint);
        }
        for (PointF tap : taps) {
            canvas.drawCircle(tap.x, tap.y, size / 4f, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming ACTION_DOWN is what lets the view receive the matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Taps past the last character are ignored, so the result is reported once until reset.
        if (event.getAction() != MotionEvent.ACTION_UP || charPoints.isEmpty() || taps.size() >= charPoints.size()) {
            return super.onTouchEvent(event);
        }
        taps.add(new PointF(event.getX(), event.getY()));
        invalidate();
        if (taps.size() == charPoints.size() && verifyListener != null) {
            verifyListener.onVerifyResult(isAllHit());
        }
        return true;
    }

    private boolean isAllHit() {
        // A tap counts as a hit within 0.8 of the glyph size, for example 48 px when the size is
        // 60.
        float radius = charSize() * 0.8f;
        for (int i = 0; i < taps.size(); i++) {
            PointF tap = taps.get(i);
            PointF target = charPoints.get(i);
            if (Math.hypot(tap.x - target.x, tap.y - target.y) > radius) {
                return false;
            }
        }
        return true;
    }
}
