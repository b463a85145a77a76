/*
 * Shows an agreement dialog whose text comes from the user-once detail of the supplied DataDTO.
 * The first two keyword names in that text become clickable spans that open their URLs in
 * TwCommonWebActivity. setAgreementData must be called before the view is built, because initView
 * reads it and stops early without it, and setListener supplies the callbacks the two buttons
 * fire. The stored "agreement" preference picks the text and buttons, and onStart sizes the window
 * from the shorter screen side.
 */
package proguard.com.com.tanwan1;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.Arrays;

/**
 * 协议确认对话框
 */
public class AgreementDialog extends BaseDialogFragment implements View.OnClickListener{
    public TextView leftButton;
    public TextView rightButton;
    public TextView contentView;
    public AgreementListener listener;
    public InitBeforeBean.DataDTO agreementData;
    public InitBeforeBean.DataDTO.UserOnceDetailDTO userOnceDetail;

    public void setAgreementData(InitBeforeBean.DataDTO agreementData) {
        this.agreementData = agreementData;
    }

    public void setListener(AgreementListener listener) {
            this.listener = listener;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_temporary_agreement";
    }

    @Override
    public void initView(View view) {
        // A missing DataDTO and a DataDTO without user-once detail both end here with only a log
        // line, so the buttons get no listeners and the text stays as the layout has it.
        if (agreementData == null) {
            userOnceDetail = null;
        } else {
            userOnceDetail = agreementData.getUserOnceDetail();
        }
        if (userOnceDetail == null){
            LogUtil.e("协议数据为 null");
            return;
        }
        contentView = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_content"));
        leftButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_lift"));
        rightButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_right"));
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        final String text;
        String agreement = (String) SPUtils.get(getActivity(), "agreement", "");
        // With no stored "agreement" value, the first game text and both buttons are shown. With
        // any stored value, the second text is shown and only the relabelled right button remains.
        if (TextUtils.isEmpty(agreement)) {
            text = userOnceDetail.getGameText();
        }else {
            text = userOnceDetail.getGameText2();
            leftButton.setVisibility(View.GONE);
            rightButton.setText("我知道了");
        }
        // Expects at least two keyword entries and uses only the first two; index i in keyWord
        // pairs with index i in url.
        final String[] keyWord = new String[]{
                userOnceDetail.getKeyword().get(0).getName(),
                userOnceDetail.getKeyword().get(1).getName()
        };
        final String [] url = new String[]{
                userOnceDetail.getKeyword().get(0).getUrl(),
                userOnceDetail.getKeyword().get(1).getUrl()
        };
        if (TextUtils.isEmpty(text)) {
            contentView.setText("");
        }else {
            // If span building throws, buildLinkSpans returns null and the view is given null
            // text.
            SpannableString spanAndLine = buildLinkSpans(text, keyWord,url);
            contentView.setText(spanAndLine);
        }
        // 局部文字点击事件
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener is told; with no listener, a click only
        // dismisses.
        if (v == leftButton){
            dismiss();
            if (listener != null) listener.onLeftButtonClick();
        }else if(v == rightButton){
            dismiss();
            if (listener != null) listener.onRightButtonClick();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置对话框的大小
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (null != getDialog() && null != getDialog().getWindow()){

            // Both sizes come from the shorter side, so a 1080x1920 portrait screen and a
            // 1920x1080 landscape screen both give an 864 by 896 pixel window.
            if (dm.widthPixels > dm.heightPixels){
                //横屏

                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.80), (int) (dm.heightPixels * 0.83));

            }else {
                //竖屏
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.80), (int) (dm.widthPixels * 0.83));
            }
        }
    }

    /**
     * 根据keyword多个关键字来设置分别设置关键词链接
     */
    private SpannableString buildLinkSpans(String text, String[] keyWord,String[] url) {
        try {
            SpannableString spanAndLine = new SpannableString(text);
            for (int i = 0; i < keyWord.length; i++) {
                // Only the first occurrence of each keyword is linked, so in "A and A" only the
                // first "A" gets a span; a keyword that does not occur is skipped.
                int startIndex = text.indexOf(keyWord[i]);
                if (startIndex < 0) {
                    continue;
                }
                int endIndex = startIndex + keyWord[i].length();
                spanAndLine.setSpan(new KeywordLinkSpan(this,url,i), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spanAndLine;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据text 按照多个keyword分割多个相同的关键词链接
     */
    private SpannableString buildSplitSpans(String text, String[] keyWord, String[] url) {
        try {
            SpannableString spannableString = new SpannableString(text);
            for (int i = 0; i < keyWord.length; i++) {
                String keyContent = keyWord[i];
                // String.split treats the keyword as a regular expression, and the pieces before
                // each match give the offsets; for "xAyAz" and keyword "A" it gives [x, y, z], so
                // spans cover 1–2 and 3–4.
                String[] split = text.split(keyContent);
                LogUtil.e(Arrays.toString(split));
                if (split.length > 1) {
                    int startOf = 0, endOf = 0;
                    for (int j = 0; j < split.length - 1; j++) {
                        startOf += split[j].length();
                        endOf = startOf + keyContent.length();
                        spannableString.setSpan(new RepeatLinkSpan(this,url,i), startOf, endOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Moves past the keyword, so the next piece's length is counted from the
                        // end of this match.
                        startOf += keyContent.length();
                    }
                }
            }

            return spannableString;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public interface AgreementListener {
         void onLeftButtonClick();
         void onRightButtonClick();
    }

}
