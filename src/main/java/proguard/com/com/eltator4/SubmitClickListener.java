/*
 * Sends every click to validateInputs on its QuickRegisterView2, which toasts when a field is
 * empty.
 */
package proguard.com.com.eltator4;

import android.view.View;

public class SubmitClickListener implements View.OnClickListener{

    public final QuickRegisterView2 view;

    public SubmitClickListener(QuickRegisterView2 view){
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.validateInputs();
    }
}
