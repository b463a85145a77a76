/*
 * Limits a wheel view to numeric data built from a range. setIntRange and setFloatRange build
 * ascending lists and hand them to the parent's setData. The overridden setData refuses lists from
 * callers, except in the layout editor.
 */
package proguard.com.com.eltator3.eltator1.eltator2.com.eltator;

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

    public RangeWheelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RangeWheelView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Supplies the integers 1 through 10, which setData uses as preview items when the view is
     * shown in edit mode.
     */
    public List<?> createDefaultItems() {
        ArrayList arrayList = new ArrayList();
        for (int i = 1; i <= 10; i++) {
            arrayList.add(Integer.valueOf(i));
        }
        return arrayList;
    }

    public void setFloatRange(float start, float end, float interval) {
        // Swapped bounds are normalised, so a range from 5 down to 1 yields the same list as 1 up
        // to 5.
        float min = Math.min(start, end);
        float max = Math.max(start, end);
        ArrayList arrayList = new ArrayList((int) ((max - min) / interval));
        // Stepping in BigDecimal, built from each float's string form, keeps every value exact:
        // min 0.5, max 1.5, interval 0.5 gives 0.5, 1.0, 1.5, ending on max inclusively.
        BigDecimal last = new BigDecimal(Float.toString(max));
        BigDecimal step = new BigDecimal(Float.toString(interval));
        for (BigDecimal i = new BigDecimal(Float.toString(min)); i.compareTo(last) <= 0; i = i.add(step)) {
            arrayList.add(Float.valueOf(i.floatValue()));
        }
        super.setData(arrayList);
    }

    public void setIntRange(int start, int end, int step) {
        int min = Math.min(start, end);
        int max = Math.max(start, end);
        ArrayList arrayList = new ArrayList((max - min) / step);
        // The end is inclusive but need not be hit: 0 to 10 by 3 gives 0, 3, 6, 9, because the
        // loop stops once the next value passes max.
        while (min <= max) {
            arrayList.add(Integer.valueOf(min));
            min += step;
        }
        super.setData(arrayList);
    }

    @Override
    @Deprecated
    public void setData(List<?> list) {
        // In the layout editor it falls back to the default items; at runtime every call throws,
        // so the wheel is filled through setIntRange or setFloatRange.
        if (isInEditMode()) {
            super.setData(createDefaultItems());
            return;
        }
        throw new UnsupportedOperationException("Use setRange instead");
    }
}
