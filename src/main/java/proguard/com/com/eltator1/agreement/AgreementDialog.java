/*
 * Shows an agreement dialog built from an InitBeforeBean, with a title, a body and buttons. The
 * body text and button set depend on a value stored in SharedPreferences under "agreement". When
 * that value is "agreement_" plus the bean's update date, the second text is shown with only the
 * OK button. Otherwise the first text is shown with accept and refuse buttons. Keyword names in
 * the body become tappable links that open TwCommonWebActivity with each keyword's url. The window
 * is resized in onStart according to screen orientation.
 */
package proguard.com.com.eltator1.agreement;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.base.AbsDialogFragmentViewController;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.List;

public class AgreementDialog extends AbsDialogFragmentViewController implements View.OnClickListener {

    /**
     * Must be set through setListener before accept or refuse is tapped, because onClick calls it
     * directly.
     */
    public AgreementListener listener;

    public Button acceptButton, refuseButton,okButton;

    public TextView titleView, contentView;

    /**
     * Read only in initView, so setAgreementBean has to run before the view is created. If it is
     * null or has no data, the title and content keep whatever the layout defines.
     */
    public InitBeforeBean agreementBean;

    /**
     * Links only the first occurrence of each keyword name, covering exactly its characters. If a
     * name does not occur, indexOf gives -1 and that keyword is left unlinked. On any other
     * exception the catch returns null, so the whole content comes back null.
     */
    private SpannableString buildClickableText(String text, List<InitBeforeBean.DataDTO.UserOnceDetailDTO.Keyword> keywords) {
        SpannableString spannableString = null;
        try {
            spannableString = new SpannableString(text);
            for (int i = 0; i < keywords.size(); i++) {
                int startIndex = text.indexOf(keywords.get(i).getName());
                if (startIndex < 0) {
                    continue;
                }
                int endIndex = startIndex + keywords.get(i).getName().length();
                // The anonymous span can only capture an effectively final copy of the loop index.
                // onClick runs later, after the loop has finished.
                int finalI = i;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        LogUtil.e("点击 = ===  ===");
                        getActivity().startActivity(new Intent(getActivity(), TwCommonWebActivity.class).
                                putExtra("url",keywords.get(finalI).getUrl()));
                    }
                };
                // With exclusive bounds, text inserted right before or after a keyword does not
                // join its link.
                spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            spannableString = null;
        }
        return spannableString;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_agreement";
    }

    @Override
    public AbsViewModel provide() {
        return null;
    }

    @Override
    public void initView(View view) {
        titleView = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_title"));
        contentView = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_content"));
        acceptButton = (Button) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_accept"));
        refuseButton = (Button) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_no_accept"));
        okButton = (Button) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_btn_ok"));
        acceptButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        if (agreementBean != null && agreementBean.getData() != null) {
            if (agreementBean.getData().getUserOnceDetail() != null) {
                titleView.setText(agreementBean.getData().getUserOnceDetail().getGameTitle());
                String content;
                String agreement = (String) SPUtils.get(TwConnectSDK.getInstance().getActivity(), "agreement", "");
                // For example, with update date D and a stored value of "agreement_D", the else
                // branch runs. A missing or older stored value takes this branch and shows the
                // first text.
                if (!("agreement_" + agreementBean.getData().getUserOnceDetail().getUpdateDate()).equals(agreement)) {
                    content = agreementBean.getData().getUserOnceDetail().getGameText();
                } else {
                    content = agreementBean.getData().getUserOnceDetail().getGameText2();
                    // In this case only OK stays visible, so accept and refuse cannot be tapped.
                    okButton.setVisibility(View.VISIBLE);
                    acceptButton.setVisibility(View.GONE);
                    refuseButton.setVisibility(View.GONE);
                }
                List<InitBeforeBean.DataDTO.UserOnceDetailDTO.Keyword> data = agreementBean.getData().getUserOnceDetail().getKeyword();
                // The content is set only when a keyword list exists. With a null list, the body
                // keeps the layout's text even though content was chosen.
                if (data != null) {
                    contentView.setText(buildClickableText(content, data));
                    // ClickableSpan taps only reach onClick when the TextView uses a link movement
                    // method.
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Accept and refuse notify the listener before dismissing, while OK only dismisses.
        if (view == acceptButton) {
            listener.onAccept();
            dismiss();
        } else if (view == refuseButton) {
            listener.onRefuse();
            dismiss();
        } else if (view == okButton) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (getDialog() != null
                && getDialog().getWindow() != null) {
            // In landscape the size follows the screen height, for example 1920x1080 gives
            // 1296x864. In portrait it is a square of 0.9 times the width, for example 1080 wide
            // gives 972x972.
            if (metrics.widthPixels > metrics.heightPixels) {
                Window window = getDialog().getWindow();
                window.setLayout((int) (metrics.heightPixels * 1.2),
                        (int) (metrics.heightPixels * .8));
            } else {
                Window window = getDialog().getWindow();
                window.setLayout((int) (metrics.widthPixels * .9),
                        (int) (metrics.widthPixels * .9));
            }
        }

    }

    public void setAgreementBean(InitBeforeBean bean) {
        this.agreementBean = bean;
    }

    public interface AgreementListener {
        void onAccept();

        void onRefuse();
    }

    public void setListener(AgreementListener agreementListener) {
        this.listener = agreementListener;
    }


}
