/*
 * An edit text that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. Focus changes and text changes both feed
 * setClearIconVisible. onFocusChange records hasFocus, so text edits made while the field is
 * unfocused leave the icon hidden. A tap on the icon also notifies the optional
 * OnDeleteTextListener.
 */
package com.eltator.gamesdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.eltator.gamesdk.utils.TwUtils;

public class CustomEditText extends EditText
        implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Holds the last focus state given to onFocusChange; onTextChanged reads it to decide whether
     * to show the icon.
     */
    public boolean hasFocus;

    public OnDeleteTextListener deleteListener;

    public void setDeleteTextListern(OnDeleteTextListener l) {
        this.deleteListener = l;
    }

    public CustomEditText(Context context) {
        // Both shorter constructors pass the platform edit-text style attribute, so the view keeps
        // normal EditText styling.
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public Drawable clearDrawable;
    public Context context;

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 is the right compound drawable; one set in XML is kept, otherwise eltator_del is
        // loaded. Bounds are required because setCompoundDrawables draws nothing without them.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_del"));
        }
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // The icon starts hidden and appears only once focus arrives with non-empty text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only the right slot, so hiding the
        // icon passes null there.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // Gaining focus on a field that already has text shows the icon at once.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            // The horizontal hit zone lies between the text area's right edge and the view's own
            // right padding, which is where the right compound drawable sits.
            boolean isInnerWidth = (x > getWidth() - getTotalPaddingRight()) && (x < getWidth() - getPaddingRight());

            // 获取删除图标的高度
            int drawableHeight = clearDrawable.getBounds().height();
            int y = (int) event.getY();
            int height = getHeight();
            // The icon sits vertically centred, so with a view height of 120 and an icon height of
            // 48 a tap counts for y strictly between 36 and 84.
            int startDrawableTop = (height - drawableHeight) / 2;
            boolean isInnerHeight = (y > startDrawableTop) && (y < (startDrawableTop + drawableHeight));

            // The hit check runs only on ACTION_UP and never consumes the event; super still
            // handles the event, so focus and cursor behave normally. Clearing the text fires
            // onTextChanged, which hides the icon while the field is focused.
            if (isInnerHeight && isInnerWidth) {
                setText("");
                if (deleteListener != null) {
                    deleteListener.onClear();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnDeleteTextListener {
        void onClear();
    }
}
