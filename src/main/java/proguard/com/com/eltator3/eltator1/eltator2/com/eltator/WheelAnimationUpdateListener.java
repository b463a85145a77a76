/*
 * On each animation frame, reads the animator's current value as an Integer, stores it as the
 * wheel view's scroll offset, then invalidates the view so it redraws at that offset; the cast
 * requires an int-valued animator.
 */
package proguard.com.com.eltator3.eltator1.eltator2.com.eltator;

import android.animation.ValueAnimator;

import com.eltator.gamesdk.internal.usercenter.view.wheelview.widget.WheelView;

public class WheelAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WheelView wheelView;

    public WheelAnimationUpdateListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        WheelView.setScrollOffset(this.wheelView, ((Integer) valueAnimator.getAnimatedValue()).intValue());
        this.wheelView.invalidate();
    }
}
