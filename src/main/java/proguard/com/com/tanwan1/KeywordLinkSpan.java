package proguard.com.com.tanwan1;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eltator.gamesdk.activity.TwCommonWebActivity;

/**
 * 关键词   设置ClickableSpan 实现局部文字点击
 */
public class KeywordLinkSpan extends ClickableSpan {


    public final AgreementDialog owner;
    public final String[] urls;
    public final int urlIndex;

    /**
     * On click, opens urls[urlIndex] in TwCommonWebActivity. The array is read at click time, so urlIndex must
     * still be a valid index then.
     */
    public KeywordLinkSpan(AgreementDialog owner, String[] urls, int urlIndex) {
        this.owner = owner;
        this.urlIndex = urlIndex;
        this.urls = urls;
    }

    @Override
    public void onClick(View widget) {
        owner.getActivity().startActivity(new Intent(owner.getActivity(), TwCommonWebActivity.class).putExtra("url", urls[urlIndex]));
    }
}
