/*
 * Turns stored agreement data into a clickable consent line for a TextView. applyAgreementText
 * reads a JSON string from SPUtils and picks the service and privacy keywords with their URLs. It
 * hands the sentence, the link labels and the URLs to buildLinkedText, which marks each label with
 * a UrlClickSpan and a colour span. The span for label i opens urls[i], so the two arrays must
 * stay index-aligned. Any exception in either method is printed and swallowed.
 */
package proguard.com.com.eltator7;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.List;

public class AgreementTextHelper {

    /**
     * 构建一个可以点击的 SpannableString
     *
     * @param context   上下文
     * @param text      文本
     * @param linkTexts 需要点击的部分
     * @param urls      点击后网址
     * @return 返回拼接后的 SpannableString，出错时返回 null
     */
    public static SpannableString buildLinkedText(Context context, String text, String[] linkTexts, String[] urls) {
        try {
            SpannableString spannableString = new SpannableString(text);
            // Only the first occurrence of each label is linked. Example: in 已同意用户服务协议并阅读隐私政策 the
            // two labels cover [3, 9) and [12, 16). A label absent from the text gives indexOf -1,
            // so setSpan throws and the method returns null.
            for (int i = 0; i < linkTexts.length; i++) {
                int indexStart = text.indexOf(linkTexts[i]);
                int indexEnd = indexStart + linkTexts[i].length();
                spannableString.setSpan(new UrlClickSpan(context, urls, i), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour resource is read as a string and parsed by Color.parseColor, so it
                // must hold a form parseColor accepts.
                int resourceId = TwUtils.addRInfo("color", "eltator_forget_password");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(context.getResources().getString(resourceId))), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 应用协议文本
     *
     * @param context
     * @param tvPact
     */
    public static void applyAgreementText(Context context, TextView tvPact) {
        try {
            String jsonString = (String) SPUtils.get(context, "initbeforebean数据", "");
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            InitBeforeBean initBeforeBean = JsonUtils.fromJson(jsonString, InitBeforeBean.class);
            if (initBeforeBean != null && initBeforeBean.getData() != null) {
                InitBeforeBean.DataDTO.UserOnceDetailDTO userOnceDetail = initBeforeBean.getData().getUserOnceDetail();
                // Each matched keyword adds its label and its URL together, and unmatched ones
                // skip the URL step, so name.get(k) and url.get(k) always belong to the same
                // keyword.
                if (userOnceDetail.getKeyword() != null) {
                    List<InitBeforeBean.DataDTO.UserOnceDetailDTO.Keyword> keyword = userOnceDetail.getKeyword();
                    List<String> name = new ArrayList<>();
                    List<String> url = new ArrayList<>();
                    for (int i = 0; i < keyword.size(); i++) {
                        if (keyword.get(i).getName().contains("服务")) {
                            name.add("用户服务协议");
                        }
                        else if (keyword.get(i).getName().contains("隐私")) {
                            name.add("隐私政策");
                        } else {
                            continue;
                        }
                        url.add(keyword.get(i).getUrl());
                    }
                    // The grey is applied before the sentence is built. If fewer than two keywords
                    // matched, name.get(1) throws and the text stays unchanged, but the grey
                    // remains.
                    tvPact.setTextColor(Color.parseColor("#c8c8c8"));
                    SpannableString spannableString = buildLinkedText(context, "已同意" + name.get(0) + "并阅读" + name.get(1), name.toArray(new String[0]), url.toArray(new String[0]));
                    tvPact.setText(spannableString);
                    // LinkMovementMethod is what lets the ClickableSpans receive taps; without it
                    // the links are coloured but do nothing.
                    tvPact.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
