package proguard.com.com.eltator1;

public class CountdownRunnable implements Runnable {
    public final CountdownTask task;

    public CountdownRunnable(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        RegisterSuccessDialog.getEnterGameButton(task.dialog).setText(
                "进入游戏(" + RegisterSuccessDialog.getCountdown(task.dialog) + ")");
        RegisterSuccessDialog.decrementCountdown(task.dialog);
    }
}
