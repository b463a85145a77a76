/*
 * Timer-thread tick that hands each countdown step to the enter-game button's UI thread through
 * post, where CountdownRunnable does the work.
 */
package proguard.com.com.eltator1;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final RegisterSuccessDialog dialog;

    public CountdownTask(RegisterSuccessDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run() {

        RegisterSuccessDialog.getEnterGameButton(dialog).post(new CountdownRunnable(this));
    }
}
