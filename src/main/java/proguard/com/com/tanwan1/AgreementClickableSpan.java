/*
 * A clickable text span that, when tapped, opens TwCommonWebActivity with its url as the "url"
 * extra. It is launched from the activity of the AgreementDialog2 that owns it.
 */
package proguard.com.com.tanwan1;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eltator.gamesdk.activity.TwCommonWebActivity;

/** 超链接点击spanned */
public class AgreementClickableSpan extends ClickableSpan {

    public final AgreementDialog2 owner;
    public final String url;

    public AgreementClickableSpan(AgreementDialog2 owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        owner.getActivity().startActivity(new Intent(owner.getActivity(), TwCommonWebActivity.class).putExtra("url",url));
    }
}
