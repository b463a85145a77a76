/*
 * A dialog that shows an agreement text from the pre-init response, with keywords made into links.
 * For a version the user already agreed to, it shows a single OK button; otherwise it shows accept
 * and refuse buttons. initView uses the data only if setData was called before the view is built.
 * Accept and refuse call the listener from setListener before dismissing. onStart sizes the window
 * from the screen's shape.
 */
package proguard.com.com.eltator3.proguard.com;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.base.AbsDialogFragmentViewController;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.net.model.InitBeforeBean.DataDTO.UserOnceDetailDTO.Keyword;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.List;

public class AgreementDialog extends AbsDialogFragmentViewController implements View.OnClickListener {
    public TextView titleTv;
    public TextView contentTv;
    public Button acceptBtn;
    public Button refuseBtn;
    public Button okBtn;
    public AgreementListener listener;
    public InitBeforeBean data;

    /**
     * Each keyword's first occurrence becomes a link to its own URL. If a name is missing from
     * text, indexOf gives -1 and that keyword is left unlinked.
     */
    private SpannableString getClickableSpan(String text, List<Keyword> keywordList) {
        // Any exception, such as one from a null text or keyword name, is printed and turns into a
        // null result, which is then passed to setText.
        try {
            SpannableString content = new SpannableString(text);
            for (int i = 0; i < keywordList.size(); i++) {
                int index = text.indexOf(keywordList.get(i).getName());
                if (index < 0) {
                    continue;
                }
                // The span ends at start plus the name's length, e.g. "Privacy" found at 10 covers
                // 10 to 17. Each span keeps the list and its index, so it looks up the URL at
                // click time.
                content.setSpan(new KeywordClickSpan(this, keywordList, i), index, keywordList.get(i).getName().length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setData(InitBeforeBean data) {
        this.data = data;
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_agreement";
    }

    @Override
    public void initView(View v) {
        this.titleTv = (TextView) v.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_title"));
        this.contentTv = (TextView) v.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_content"));
        this.acceptBtn = (Button) v.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_accept"));
        this.refuseBtn = (Button) v.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_no_accept"));
        this.okBtn = (Button) v.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_ok"));
        this.acceptBtn.setOnClickListener(this);
        this.refuseBtn.setOnClickListener(this);
        this.okBtn.setOnClickListener(this);
        // Without the data or its detail block, the views keep their layout defaults: no title
        // from the data and no content text.
        if (this.data != null && this.data.getData() != null && this.data.getData().getUserOnceDetail() != null) {
            this.titleTv.setText(this.data.getData().getUserOnceDetail().getGameTitle());
            String s = "";
            String spString = (String) SPUtils.get(TwConnectSDK.getInstance().getActivity(), "agreement", "");
            // A stored value of "agreement_" plus the current updateDate means this version was
            // already agreed to. Then gameText2 is shown with only the OK button. Any other value,
            // including empty, shows gameText with accept and refuse.
            if (!("agreement_" + this.data.getData().getUserOnceDetail().getUpdateDate()).equals(spString)) {
                s = this.data.getData().getUserOnceDetail().getGameText();
            } else {
                s = this.data.getData().getUserOnceDetail().getGameText2();
                this.okBtn.setVisibility(View.VISIBLE);
                this.acceptBtn.setVisibility(View.GONE);
                this.refuseBtn.setVisibility(View.GONE);
            }
            // When the keyword list is null, no content text is set at all, not even the plain
            // text.
            List<Keyword> keywordList = this.data.getData().getUserOnceDetail().getKeyword();
            if (keywordList != null) {
                this.contentTv.setText(getClickableSpan(s, keywordList));
                // LinkMovementMethod makes the ClickableSpans in the content respond to taps.
                this.contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Accept and refuse notify the listener first and then dismiss. OK only dismisses.
     */
    public void onClick(View v) {
        if (v == this.acceptBtn) {
            this.listener.onAccept();
            dismiss();
        } else if (v == this.refuseBtn) {
            this.listener.onRefuse();
            dismiss();
        } else if (v == this.okBtn) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Landscape gives width 1.2 times the height and height 0.8 times the height, e.g.
        // 1920×1080 becomes 1296×864. Portrait gives a square of 0.9 times the width, e.g.
        // 1080×1920 becomes 972×972.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 1.2d), (int) (dm.heightPixels * 0.8d));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.9d), (int) (dm.widthPixels * 0.9d));
            }
        }
    }

    public interface AgreementListener {
        void onAccept();

        void onRefuse();
    }

    @Override
    public AbsViewModel provide() {
        return null;
    }
}
