/*
 * Shows an agreement dialog built from the user-once detail of a DataDTO, so setData must be
 * called before the view is created because initView reads the stored data. A stored "agreement"
 * preference value decides between the first-time text with two buttons and a follow-up text with
 * a single acknowledge button. The first two keyword names found in the text become clickable
 * spans that open a web activity with the matching URL. Either button dismisses the dialog and
 * then notifies the AgreementListener, and onStart sizes the window from the display's shorter
 * side.
 */
package proguard.com.com.proguard;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.Arrays;

public class TemporaryAgreementDialog extends BaseDialogFragment implements View.OnClickListener {

    public TextView contentView,leftButton,rightButton;
    public AgreementListener listener;
    public InitBeforeBean.DataDTO data;

    /**
     * Cached by initView from data; stays null when data or its detail is missing, in which case
     * no views are bound.
     */
    public InitBeforeBean.DataDTO.UserOnceDetailDTO userOnceDetail;


    public void setData(InitBeforeBean.DataDTO data) {
        this.data = data;
    }

    public interface AgreementListener {
        void onLeftButtonClick();
        void onRightButtonClick();
    }

    @Override
    public void initView(View view) {
        // Without detail the view ids are never looked up, so contentView and both buttons stay
        // null and onClick matches neither button.
        userOnceDetail  = data == null ? null :data.getUserOnceDetail();
        if (userOnceDetail != null) {
            contentView = view.findViewById(TwUtils.addRInfo(getActivity(),"id","eltator_tv_dialog_content"));
            leftButton = view.findViewById(TwUtils.addRInfo(getActivity(),"id","eltator_tv_dialog_lift"));
            rightButton = view.findViewById(TwUtils.addRInfo(getActivity(),"id","eltator_tv_dialog_right"));
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);

            // An empty stored value means the agreement was never recorded, so the full text with
            // accept and decline buttons is shown; otherwise only the second text with one button
            // is shown.
            String agreement = (String) SPUtils.get(getActivity(),"agreement","");
            String content="";

            if (TextUtils.isEmpty(agreement)) {//未获取缓存 进入弹窗
                content = userOnceDetail.getGameText();
            } else {//已获取到缓存，补充消息
                content = userOnceDetail.getGameText2();
                leftButton.setVisibility(View.GONE);
                rightButton.setText("我知道了");
            }
            // Only the first two keyword entries are used, so getKeyword() must hold at least two
            // items or get(1) throws here, outside any catch.
            String[] keyword = {userOnceDetail.getKeyword().get(0).getName(),userOnceDetail.getKeyword().get(1).getName()};

            String[] url = {userOnceDetail.getKeyword().get(0).getUrl(),userOnceDetail.getKeyword().get(1).getUrl()};

            if (TextUtils.isEmpty(content)) {
                contentView.setText("");
            } else {
                // indexLinkSpans returns null when any span fails to apply, so the text is
                // replaced as a whole rather than partly linked.
                contentView.setText(indexLinkSpans(content,keyword,url));
            }
            // Needed for ClickableSpan clicks to reach onClick; without a LinkMovementMethod the
            // spans render but do not respond.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            LogUtil.e("协议数据为 null");
        }

    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_temporary_agreement";
    }

    /**
     * 为每个keyword在内容中第一次出现的位置设置超链接。
     * @param content 总内容
     * @param keyword 需要显示为超链接的文字集合{"keyword","keyword",...}
     * @param url 自定义链接，与keyword一一对应
     * @return 返回超链接文字生效后的SpannableString，出错时返回null。
     */
    private SpannableString indexLinkSpans(String content,String[] keyword,String[] url) {
        SpannableString ss = null;
        try {
            ss = new SpannableString(content);
            for (int i = 0; i < keyword.length; i++) {
                // Only the first occurrence is linked; a keyword absent from content gives -1,
                // and that keyword is skipped so the rest of the text still shows.
                int startIndex = content.indexOf(keyword[i]);
                if (startIndex < 0) continue;
                // Copied into a final local so the anonymous span captures this keyword's index
                // and opens url[i] rather than a shared counter.
                final int finalI = i;
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        getActivity().startActivity(new Intent(getActivity(), TwCommonWebActivity.class).putExtra("url",url[finalI]));
                    }
                },startIndex,startIndex+ keyword[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ss = null;
        }
        return ss;
    }

    /**
     * 按关键词分割内容，为关键词的每次出现设置超链接
     * @param beforeContent 总内容
     * @param keywords 需要显示为超链接的文字集合{"keyword","keyword",...}
     * @param urls 自定义链接，与keywords一一对应
     * @return 返回超链接文字生效后的SpannableString，出错时返回null。
     */
    private SpannableString splitLinkSpans(String beforeContent, String[] keywords, String[] urls) {
        SpannableString ss = null;
        try {
            ss = new SpannableString(beforeContent);
            for (int i = 0; i < keywords.length; i++) {
                // 分割 返回String[]
                String[] split = beforeContent.split(keywords[i]);

                LogUtil.e(Arrays.toString(split));
                // 必须是 > 1，才含有关键词
                if (split.length > 1) {
                    int startIndex = 0;
                    // 计算位置参数
                    for (int j = 0; j < split.length - 1; j++) {
                        // Adds the piece before this occurrence plus the keyword length, so
                        // startIndex lands just past the current keyword.
                        startIndex += split[j].length() + keywords[i].length();

                        final int finalI = i;
                        ss.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(@NonNull View widget) {
                                getActivity().startActivity(new Intent(getActivity(), TwCommonWebActivity.class).putExtra("url",urls[finalI]));
                            }
                        }, startIndex - keywords[i].length(), startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ss = null;
        }
        return ss;
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so a listener that shows another
        // dialog does not overlap this one.
        if (v==leftButton) {
            dismiss();
            if (listener!=null){
                listener.onLeftButtonClick();
            }
        } else if (v==rightButton) {
            dismiss();
            if (listener!=null){
                listener.onRightButtonClick();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // Both sizes come from the shorter screen side: a 1920 by 1080 landscape display gives
            // 864 by 896, the same as 1080 by 1920 in portrait.
            if (dm.widthPixels > dm.heightPixels) {
                // 横屏
                getDialog().getWindow().setLayout((int)(dm.heightPixels * 0.80 ), (int) (dm.heightPixels*0.83));
            } else {
                // 竖屏
                getDialog().getWindow().setLayout((int)(dm.widthPixels * 0.80 ), (int) (dm.widthPixels*0.83));
            }
        }
    }
}
