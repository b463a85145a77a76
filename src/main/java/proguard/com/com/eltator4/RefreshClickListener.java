/*
 * Forwards any click to QuickRegisterView2.refreshAccount, which shows the "fetching account"
 * dialog again.
 */
package proguard.com.com.eltator4;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener{

    public final QuickRegisterView2 view;

    public RefreshClickListener(QuickRegisterView2 view){
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        QuickRegisterView2.refreshAccount(this.view);
    }
}
