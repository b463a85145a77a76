package proguard.com.com.eltator3.eltator1.eltator2.com.proguard;

import com.eltator.gamesdk.internal.usercenter.view.wheelview.widget.WheelView;

public interface WheelListener {
    void onItemSelected(WheelView wheelView, int i);

    void onScrollChanged(WheelView wheelView, int i);

    void onScrollFinished(WheelView wheelView, int i);

    void onScrollStart(WheelView wheelView);
}
