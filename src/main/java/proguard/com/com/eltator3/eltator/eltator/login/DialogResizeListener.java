/*
 * Scales the login dialog's window on each animation frame to the owner's recorded original width
 * and height multiplied by the animated value.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.animation.ValueAnimator;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;

/**
 * dialog 大小变化监听
 */
public class DialogResizeListener implements ValueAnimator.AnimatorUpdateListener {

    public final OneLoginView owner;
    public final BaseDialogFragment dialog;

    public DialogResizeListener(OneLoginView oneLoginView, BaseDialogFragment dialogFragment) {
        owner = oneLoginView;
        dialog = dialogFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is turned into text and parsed, so any numeric animated value works. For
        // example, rate 0.5 with an 800x600 original gives a 400x300 window, and the int casts
        // drop any fractions.
        float rate = Float.valueOf(animation.getAnimatedValue() + "");
        int width = (int) (OneLoginView.getOrigWidth(owner) * rate);
        int height = (int) (OneLoginView.getOrigHeight(owner) * rate);
        dialog.getDialog().getWindow().setLayout(width, height);
    }
}
