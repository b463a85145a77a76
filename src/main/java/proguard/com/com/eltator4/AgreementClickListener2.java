/*
 * Click handler for the phone login view's agreement text. It opens the SDK's common web activity
 * and passes the agreement page address from BaseService under the "url" extra.
 */
package proguard.com.com.eltator4;

import android.content.Intent;
import android.view.View;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.net.service.BaseService;

public class AgreementClickListener2 implements View.OnClickListener {

    public final PhoneLoginView phoneLoginView;

    public AgreementClickListener2(PhoneLoginView loginView) {
        this.phoneLoginView = loginView;
    }

    @Override
    public void onClick(View v) {
        // The view's context is the Activity given to PhoneLoginView, so the activity can start
        // without a new-task flag.
        phoneLoginView.getContext().startActivity(
                new Intent(phoneLoginView.getContext(), TwCommonWebActivity.class).putExtra("url", BaseService.XIEYIHTML)
        );
    }
}
