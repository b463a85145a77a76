/*
 * Measures as a square with the shorter screen side as its edge, ignoring the incoming measure
 * specs. For example, a 720×1280 screen gives 720×720.
 */
package proguard.com.com.eltator2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.eltator.gamesdk.utils.TwUtils;

public class SquareLinearLayoutAlt extends LinearLayout {
    public SquareLinearLayoutAlt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLinearLayoutAlt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearLayoutAlt(Context context) {
        super(context);
    }

    /**
     * super measures the children against the original specs, and only this view's own size is
     * then replaced by the square.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first, so the square size set below is the one that stays.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 以屏幕较短的一边为边长
        if (TwUtils.getScreenWidth(getContext()) > TwUtils.getScreenHeight(getContext())) {
            // In landscape the height is the shorter side, so 2340×1080 gives 1080×1080; the cast
            // drops any fraction.
            setMeasuredDimension((int) TwUtils.getScreenHeight(getContext()), (int) TwUtils.getScreenHeight(getContext()));
        } else {
            setMeasuredDimension((int) TwUtils.getScreenWidth(getContext()), (int) TwUtils.getScreenWidth(getContext()));
        }
    }

}
