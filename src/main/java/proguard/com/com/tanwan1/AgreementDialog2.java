/*
 * Shows a non-cancelable agreement dialog whose message text carries links. setContent must be
 * called before the view is built, because initView reads the title, message, separator and link
 * url from fields. buildLinkedMessage turns every occurrence of the separator in the message into
 * a clickable span that opens the link url, and LinkMovementMethod lets those spans receive taps.
 * Agreeing stores a flag through SPUtils and closes the dialog. Disagreeing closes it and ends the
 * process.
 */
package proguard.com.com.tanwan1;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * 用户协议弹窗
 */
public class AgreementDialog2 extends BaseDialogFragment implements View.OnClickListener {
    public TextView messageText;
    public TextView titleText;
    public TextView disagreeButton;
    public TextView agreeButton;
    public String title;
    public String message;
    public String separator;
    public String linkUrl;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_agreement";
    }

    public void setContent(String title, String message, String separator, String linkUrl) {
        this.title = title;
        this.message = message;
        this.separator = separator;
        this.linkUrl = linkUrl;
    }

    @Override
    public void initView(View parentView) {
        setCancelable(false);
        titleText = (TextView) parentView.findViewById(TwUtils.addRInfo("id","eltator_agreement_tv_title"));
        messageText = (TextView) parentView.findViewById(TwUtils.addRInfo("id","eltator_agreement_tv_message"));
        disagreeButton = (TextView) parentView.findViewById(TwUtils.addRInfo("id","eltator_agreement_tv_not_agree"));
        disagreeButton.setOnClickListener(this);
        agreeButton = (TextView) parentView.findViewById(TwUtils.addRInfo("id","eltator_agreement_tv_agree"));
        agreeButton.setOnClickListener(this);
        titleText.setText(title);
        SpannableString spannableString = buildLinkedMessage(message, separator, linkUrl);
        messageText.setText(spannableString);
        // Without this movement method the ClickableSpans would be drawn but would never receive
        // clicks.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /***
     * 创建超链接文本
     *
     * @param content   原始文本
     * @param separator 分隔符 如 、【
     * @return 返回超链接文本
     */
    private SpannableString buildLinkedMessage(String content, String separator, String url) {
        SpannableString spannableString = new SpannableString(content);
        try {
            // The separator is matched as literal text, and trailing empty pieces are kept.
            String[] strings = content.split(Pattern.quote(separator), -1);
            Log.e("eltator", Arrays.toString(strings));
            // For "a、b、c" with "、", the spans cover [1,2) and [3,4), the separators themselves.
            // A separator at the very end is linked too: "a、" gives ["a",""] and one span.
            if (strings.length > 1) {
                // pos tracks the end of the separator just passed. For "a、b、c" it is 2 after the
                // first piece and 4 after the second.
                int pos = 0;
                for (int index = 0; index < strings.length - 1; index++) {
                    pos += strings[index].length();
                    pos += separator.length();
                    // Each range needs its own span object, because setting the same object again
                    // would only move its range.
                    spannableString.setSpan(new AgreementClickableSpan(this, url), pos - separator.length(), pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // On any failure the message is still returned, keeping only the spans set before the
            // failure.
            e.printStackTrace();
        }
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        if (v == agreeButton) {
            SPUtils.put(getActivity(), "INSTALL_TREATY", "install");
            dismiss();
        } else if (v == disagreeButton) {
            dismiss();
            // The dialog is dismissed first, and then System.exit(0) ends the whole app process
            // when the user declines.
            System.exit(0);
        }
    }
}
