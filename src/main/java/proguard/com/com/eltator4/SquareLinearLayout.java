/*
 * Lays out its children as a LinearLayout but reports a square measured size. The side is the
 * shorter screen dimension, as given by TwUtils, whatever the incoming measure specs request.
 * Children keep the sizes super.onMeasure gave them, so they may not fill the square.
 */
package proguard.com.com.eltator4;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.eltator.gamesdk.utils.TwUtils;

public class SquareLinearLayout extends LinearLayout {
    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SquareLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first, so the square size set below is the one that stays.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a strictly wider screen uses the height: a 1920 by 1080 screen measures 1080 by
        // 1080, while equal sides fall to the width branch with the same result.
        if (TwUtils.getScreenWidth(getContext()) > TwUtils.getScreenHeight(getContext())) {
            setMeasuredDimension((int) TwUtils.getScreenHeight(getContext()), (int) TwUtils.getScreenHeight(getContext()));
        } else {
            setMeasuredDimension((int) TwUtils.getScreenWidth(getContext()), (int) TwUtils.getScreenWidth(getContext()));
        }
    }
}
