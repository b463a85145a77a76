/*
 * A click only calls QuickRegisterView.startQuickAccount on the held view; nothing is dismissed
 * here despite the class name.
 */
package proguard.com.com.eltator4;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final QuickRegisterView dialog;

    public DismissClickListener(QuickRegisterView quickRegisterView) {
        this.dialog = quickRegisterView;
    }

    @Override
    public void onClick(View view) {
        QuickRegisterView.startQuickAccount(this.dialog);
    }
}
