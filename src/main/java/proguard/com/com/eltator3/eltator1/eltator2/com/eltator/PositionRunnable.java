/*
 * Captures a wheel view and a position when built, so that run can later pass both unchanged to
 * the static WheelView.updatePosition and do nothing else.
 */
package proguard.com.com.eltator3.eltator1.eltator2.com.eltator;

import com.eltator.gamesdk.internal.usercenter.view.wheelview.widget.WheelView;

public class PositionRunnable implements Runnable {
    public final WheelView wheelView;
    public final int position;

    public PositionRunnable(WheelView wheelView, int position) {
        this.wheelView = wheelView;
        this.position = position;
    }

    @Override
    public void run() {
        WheelView.updatePosition(this.wheelView, this.position);
    }
}
