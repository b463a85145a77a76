/*
 * Opens the agreement page in the common web activity when the account login view's agreement text
 * is clicked.
 */
package proguard.com.com.eltator4;

import android.content.Intent;
import android.view.View;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.net.service.BaseService;

public class LoginAgreementListener implements View.OnClickListener {

    public final AccountLoginView2 loginView;

    public LoginAgreementListener(AccountLoginView2 loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // Unlike the phone view's handler, this one also puts a "directLoad" extra set to true
        // next to the "url" extra.
        loginView.getContext().startActivity(
                new Intent(loginView.getContext(), TwCommonWebActivity.class)
                        .putExtra("directLoad", true)
                        .putExtra("url", BaseService.XIEYIHTML)
        );

    }
}
