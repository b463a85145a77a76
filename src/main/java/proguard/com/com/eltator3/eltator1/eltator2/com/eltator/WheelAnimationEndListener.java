/*
 * When the animator it listens to ends, it forwards the position captured at construction to the
 * wheel view's onScrollAnimationEnd. AnimatorListenerAdapter supplies empty versions of the other
 * callbacks.
 */
package proguard.com.com.eltator3.eltator1.eltator2.com.eltator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.eltator.gamesdk.internal.usercenter.view.wheelview.widget.WheelView;

public class WheelAnimationEndListener extends AnimatorListenerAdapter {
    public final int position;
    public final WheelView wheelView;

    public WheelAnimationEndListener(WheelView wheelView, int position) {
        this.wheelView = wheelView;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.wheelView.onScrollAnimationEnd(this.position);
    }
}
