/*
 * Key listener for a dialog that reports Back and Menu presses as handled, so a dialog it is set
 * on is not closed by them; every other key returns false and passes on.
 */
package proguard.com.com.eltator1;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 拦截返回键和菜单键
 */
public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final PayDialog host;

    public BackKeyListener(PayDialog host) {
        this.host = host;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;// 返回true表示处理完毕，不再交给其他控件处理
        }
        return false;
    }
}
