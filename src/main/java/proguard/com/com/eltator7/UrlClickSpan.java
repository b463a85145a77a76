/*
 * Clickable text span that opens TwCommonWebActivity and passes the URL chosen by its index as the
 * "url" extra.
 */
package proguard.com.com.eltator7;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eltator.gamesdk.activity.TwCommonWebActivity;

public class UrlClickSpan extends ClickableSpan {
    public final Context context;
    /**
     * The whole array is held and indexed only on click, so several spans can share one array. The
     * index must lie within it when the span is clicked.
     */
    public final String[] urls;
    public final int index;

    public UrlClickSpan(Context context, String[] urls, int index) {
        this.context = context;
        this.urls = urls;
        this.index = index;
    }

    @Override
    public void onClick(View widget) {
        context.startActivity(new Intent(context, TwCommonWebActivity.class).putExtra("url", urls[index]));
    }
}
