/*
 * Opens the agreement page: a click starts TwCommonWebActivity from the owner's context, with
 * BaseService.XIEYIHTML as the url extra and directLoad set to true.
 */
package proguard.com.com.eltator4;

import android.content.Intent;
import android.view.View;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.net.service.BaseService;

public class AgreementWebListener implements View.OnClickListener {
    public final RegisterQuickView owner;

    public AgreementWebListener(RegisterQuickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(
                new Intent(owner.getContext(), TwCommonWebActivity.class)
                        .putExtra("directLoad", true)
                        .putExtra("url", BaseService.XIEYIHTML)
        );
    }
}
