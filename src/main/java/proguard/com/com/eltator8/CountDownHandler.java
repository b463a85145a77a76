/*
 * Runs one countdown tick per message on the given looper. Each tick shows the whole seconds left,
 * subtracts 1000 ms, and once the value drops below zero re-enables the button, shows 重发 and stops
 * the timer. Starting from 3000, the button shows 3秒, 2秒 and 1秒, then 重发, because 0秒 is replaced
 * within the same tick.
 */
package proguard.com.com.eltator8;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eltator.gamesdk.widget.CountDownTimerButton;

public class CountDownHandler extends Handler {
    public final CountDownTimerButton button;

    public CountDownHandler(CountDownTimerButton button, Looper mainLooper) {
        super(mainLooper);
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        button.setText(CountDownTimerButton.getRemainingMillis(button) / 1000L + "秒");
        CountDownTimerButton.reduceRemainingMillis(button, 1000L);
        if (CountDownTimerButton.getRemainingMillis(button) < 0L) {
            button.setEnabled(true);
            button.setText("重发");
            button.stopTimer();
        }
    }
}
