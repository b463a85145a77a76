package proguard.com.com.eltator1;

public class CountdownRunnable implements Runnable {
    public final CountdownTask task;

    public CountdownRunnable(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Once the decrements push the count below zero, the count is reset to 3 and the dialog
        // dismisses itself, here on the UI thread.
        if (RegisterSuccessDialog.getCountdown(task.dialog) < 0) {
            RegisterSuccessDialog.setCountdown(task.dialog, 3);
            task.dialog.dismissAllowingStateLoss();
            return;
        }
        RegisterSuccessDialog.getEnterGameButton(task.dialog).setText(
                "进入游戏(" + RegisterSuccessDialog.getCountdown(task.dialog) + ")");
        RegisterSuccessDialog.decrementCountdown(task.dialog);
    }
}
