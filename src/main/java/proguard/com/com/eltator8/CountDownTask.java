/*
 * TimerTask that runs on the Timer's thread and only posts message 1 to the button's handler, so
 * every button update happens on the handler's looper.
 */
package proguard.com.com.eltator8;

import com.eltator.gamesdk.widget.CountDownTimerButton;

import java.util.TimerTask;

public class CountDownTask extends TimerTask {
    public final CountDownTimerButton button;

    public CountDownTask(CountDownTimerButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        CountDownTimerButton.getCountDownHandler(button).sendEmptyMessage(1);
    }
}
