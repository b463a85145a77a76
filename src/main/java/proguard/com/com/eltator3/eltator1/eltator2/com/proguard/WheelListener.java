/*
 * Declares four callbacks a wheel view reports to: scroll start, scroll position change, scroll
 * finish and item selection, the last three with positions.
 */
package proguard.com.com.eltator3.eltator1.eltator2.com.proguard;

import com.eltator.gamesdk.internal.usercenter.view.wheelview.widget.WheelView;

public interface WheelListener {
    void onItemSelected(WheelView wheelView, int position);

    void onScrollChanged(WheelView wheelView, int position);

    void onScrollFinished(WheelView wheelView, int position);

    void onScrollStart(WheelView wheelView);
}
