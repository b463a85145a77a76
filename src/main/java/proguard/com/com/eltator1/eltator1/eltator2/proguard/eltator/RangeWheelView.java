/*
 * A wheel picker whose items are numeric ranges built from two bounds and a step. setIntRange and
 * setFloatRange each build an ascending list and hand it to the parent's setData. The overridden
 * setData rejects direct lists at runtime, and in the layout editor it shows the ten sample
 * integers from g() instead.
 */
package proguard.com.com.eltator1.eltator1.eltator2.proguard.eltator;

import android.content.Context;
import android.util.AttributeSet;

import com.eltator.gamesdk.internal.usercenter.view.wheelview.widget.WheelView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RangeWheelView extends WheelView {

    public RangeWheelView(Context context) {
        super(context);
    }

    public RangeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @Deprecated
    public void setData(List<?> items) {
        // Direct lists are refused at runtime so that callers go through the range setters; only
        // the editor preview falls through to the sample data.
        if (!isInEditMode()) {
            throw new UnsupportedOperationException("Use setRange instead");
        } else {
            super.setData(g());
        }
    }

    @Override
    public List<?> g() {
        List<Integer> data = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            data.add(i);
        }
        return data;
    }

    public void setIntRange(int start, int end, int step) {
        // The bounds are ordered first, so (5, 1, 2) and (1, 5, 2) both give 1, 3, 5. A zero step
        // throws ArithmeticException when the initial capacity is divided out.
        int from = Math.min(start, end);
        int to = Math.max(start, end);
        List<Integer> elements = new ArrayList<>((to - from) / step);
        for (int i = from; i <= to; i += step) {
            elements.add(i);
        }
        super.setData(elements);
    }

    public void setFloatRange(float start, float end, float step) {
        float from = Math.min(start, end);
        float to = Math.max(start, end);
        List<Float> elements = new ArrayList<>((int) ((to - from) / step));
        // Stepping in BigDecimal parsed from Float.toString keeps the values exact. With 0.0 to
        // 1.0 by 0.1, this yields 0.1 through 1.0 and keeps the end value, which repeated float
        // addition can overshoot and drop.
        BigDecimal first = new BigDecimal(Float.toString(from));
        BigDecimal last = new BigDecimal(Float.toString(to));
        BigDecimal inc = new BigDecimal(Float.toString(step));
        for (BigDecimal i = first; i.compareTo(last) <= 0; i = i.add(inc)) {
            elements.add(i.floatValue());
        }
        super.setData(elements);
    }
}
