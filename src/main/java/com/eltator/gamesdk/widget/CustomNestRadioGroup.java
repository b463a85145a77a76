/*
 * Hooks every RadioButton found under each child as that child is added. When one becomes checked,
 * it walks its own subtree and unchecks every other RadioButton.
 */
package com.eltator.gamesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group whose buttons may sit inside nested layouts (a pay method row with its icon and
 * text): checking one RadioButton anywhere below it unchecks the others.
 */
public class CustomNestRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    public CustomNestRadioGroup(Context context) {
        super(context);
    }

    public CustomNestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every addView overload, inflation included, ends in this one, so each child passes
        // through the scan below.
        super.addView(child, index, params);
        // The subtree is scanned once, at add time. A RadioButton inserted later into a nested
        // layout is not hooked, so rows must be fully built before they are added.
        watchRadioButtons(child);
    }

    private void watchRadioButtons(View view) {
        // Setting this replaces any checked-change listener already on the button. A listener set
        // afterwards replaces this one and takes the button out of the group.
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(this);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watchRadioButtons(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the others fires this callback again with false, which is ignored, so the
        // walk does not recurse.
        if (isChecked) {
            uncheckOthers(this, buttonView);
        }
    }

    private void uncheckOthers(View view, CompoundButton checked) {
        if (view instanceof RadioButton) {
            if (view != checked) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }
}
