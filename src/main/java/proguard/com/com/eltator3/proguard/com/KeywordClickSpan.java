/*
 * A clickable span for one agreement keyword. On a tap it logs, then starts TwCommonWebActivity
 * from the dialog's activity with that keyword's URL as the "url" extra. It stores the whole list
 * and a position instead of the URL, reading the entry when clicked, so the position must be a
 * valid index in that list.
 */
package proguard.com.com.eltator3.proguard.com;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.net.model.InitBeforeBean.DataDTO.UserOnceDetailDTO.Keyword;
import com.eltator.gamesdk.utils.LogUtil;

import java.util.List;

public class KeywordClickSpan extends ClickableSpan {
    public final AgreementDialog dialog;
    public final List keywordList;
    public final int position;

    public KeywordClickSpan(AgreementDialog dialog, List keywordList, int position) {
        super();
        this.dialog = dialog;
        this.keywordList = keywordList;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        LogUtil.e("点击 = ===  ===");
        this.dialog.getActivity().startActivity(new Intent(this.dialog.getActivity(), TwCommonWebActivity.class).putExtra("url", ((Keyword) this.keywordList.get(this.position)).getUrl()));
    }
}
