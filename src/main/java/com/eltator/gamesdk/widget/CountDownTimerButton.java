/*
 * A button that disables itself for one minute while it shows the seconds left, then re-enables
 * with resend text. A Timer thread posts one message per second to a main-looper handler, and that
 * handler alone changes the text and the counter. stopTimer cancels both the task and the timer;
 * it runs when the count finishes and when the view is detached. The button is its own click
 * listener, and any other listener is stored and called first.
 */
package com.eltator.gamesdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownTimerButton extends Button implements View.OnClickListener {

    public final long totalMillis = 60000;
    public long remainingMillis;
    public final String resendText = "重发";
    public final String secondUnit = "秒";
    public final Context context;
    public boolean startOnClick = false;
    public Timer timer;
    public TimerTask timerTask;
    public View.OnClickListener clickListener;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The first tick runs at once, so the text goes 60, 59 … 1 seconds. On the tick where
            // remainingMillis is 0, the "0" text is replaced at once by the resend text and timing
            // stops, about 60 s after the start.
            setText(remainingMillis / 1000 + secondUnit);
            remainingMillis -= 1000L;
            if (remainingMillis < 0L) {
                setEnabled(true);
                setText(resendText);
                stopTimer();
            }
        }
    };

    public CountDownTimerButton(Context context) {
        super(context);
        this.context = context;
        setOnClickListener(this);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // A click starts the countdown only after setSatrt(true); otherwise callers must call
        // startCountDown themselves.
        if (startOnClick) {
            startCountDown();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only a CountDownTimerButton, as the constructors pass, becomes the real view listener.
        // Any other listener, including null, goes into clickListener and replaces the previous
        // one.
        if (l instanceof CountDownTimerButton) {
            super.setOnClickListener(l);
        } else {
            this.clickListener = l;
        }
    }

    public void setSatrt(boolean start) {
        this.startOnClick = start;
    }

    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startCountDown() {
        remainingMillis = totalMillis;
        setEnabled(false);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer runs off the UI thread, so it only posts a message; the handler does
                // the view updates.
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask, 0, 1000L);
    }
}
