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

    public RangeWheelView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public List<?> createDefaultItems() {
        ArrayList arrayList = new ArrayList();
        for (int i = 1; i <= 10; i++) {
            arrayList.add(Integer.valueOf(i));
        }
        return arrayList;
    }

    public void setFloatRange(float f, float f2, float f3) {
        float min = Math.min(f, f2);
        float max = Math.max(f, f2);
        ArrayList arrayList = new ArrayList((int) ((max - min) / f3));
        BigDecimal last = new BigDecimal(Float.toString(max));
        BigDecimal step = new BigDecimal(Float.toString(f3));
        for (BigDecimal i = new BigDecimal(Float.toString(min)); i.compareTo(last) <= 0; i = i.add(step)) {
            arrayList.add(Float.valueOf(i.floatValue()));
        }
        super.setData(arrayList);
    }

    public void setIntRange(int i, int i2, int i3) {
        int min = Math.min(i, i2);
        int max = Math.max(i, i2);
        ArrayList arrayList = new ArrayList((max - min) / i3);
        while (min <= max) {
            arrayList.add(Integer.valueOf(min));
            min += i3;
        }
        super.setData(arrayList);
    }

    @Override
    @Deprecated
    public void setData(List<?> list) {
        if (isInEditMode()) {
            super.setData(createDefaultItems());
            return;
        }
        throw new UnsupportedOperationException("Use setRange instead");
    }
}
