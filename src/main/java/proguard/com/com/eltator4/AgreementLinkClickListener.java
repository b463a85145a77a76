/*
 * On click, starts TwCommonWebActivity with an Intent built from the register view's context,
 * putting BaseService.XIEYIHTML in its url extra; the listener keeps no state beyond the view
 * reference.
 */
package proguard.com.com.eltator4;

import android.content.Intent;
import android.view.View;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.net.service.BaseService;

public class AgreementLinkClickListener implements View.OnClickListener {
    public final QuickRegisterView quickRegisterView;

    public AgreementLinkClickListener(QuickRegisterView quickRegisterView) {
        this.quickRegisterView = quickRegisterView;
    }

    @Override
    public void onClick(View view) {
        this.quickRegisterView.getContext().startActivity(new Intent(this.quickRegisterView.getContext(), TwCommonWebActivity.class).putExtra("url", BaseService.XIEYIHTML));
    }
}
