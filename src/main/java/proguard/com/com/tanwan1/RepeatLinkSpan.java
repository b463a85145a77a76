package proguard.com.com.tanwan1;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eltator.gamesdk.activity.TwCommonWebActivity;

/**
 * 重复词设置ClickableSpan 实现局部文字点击
 */
public class RepeatLinkSpan extends ClickableSpan {


    public final AgreementDialog owner;
    public final String[] urls;
    public final int urlIndex;

    /**
     * Clicks behave the same as in KeywordLinkSpan. Several spans can share one urlIndex when a keyword
     * repeats, and each opens urls[urlIndex].
     */
    public RepeatLinkSpan(AgreementDialog owner, String[] urls, int urlIndex) {
        this.owner = owner;
        this.urlIndex = urlIndex;
        this.urls = urls;
    }

    @Override
    public void onClick(View widget) {
        owner.getActivity().startActivity(new Intent(owner.getActivity(), TwCommonWebActivity.class).putExtra("url", urls[urlIndex]));
    }
}
