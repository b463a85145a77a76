/*
 * Dismisses the shared default common dialog when its button is clicked; any exception from the
 * dismiss is printed rather than rethrown.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import android.view.View;

import com.eltator.gamesdk.base.dialog.TwCommomDialog;

public class DismissClickListener implements View.OnClickListener {
    public final RegisterView owner; // 注册视图引用
    
    public DismissClickListener(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    public void onClick(View v) {
        try {
            TwCommomDialog.getDefault().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
