/*
 * Shows a non-cancelable agreement prompt in which each occurrence of a separator in the message
 * becomes a link to one url. setContent must be called before the view is built, since initView
 * reads the title, message, separator and url. Agreeing stores the "INSTALL_TREATY" preference
 * with value "install" and closes the dialog. Disagreeing closes it and ends the process with
 * System.exit(0).
 */
package proguard.com.com.proguard;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.Arrays;
import java.util.regex.Pattern;

public class AgreementDialog extends BaseDialogFragment implements View.OnClickListener{
    public TextView titleText;
    public TextView messageText;
    public TextView disagreeButton;
    public TextView agreeButton;
    public String title,message,linkSeparator,linkUrl;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_agreement";
    }

    @Override
    public void initView(View view) {
        // The dialog can be left only through one of the two buttons.
        setCancelable(false);
        titleText = view.findViewById(TwUtils.addRInfo("id", "eltator_agreement_tv_title"));
        messageText = view.findViewById(TwUtils.addRInfo("id", "eltator_agreement_tv_message"));
        disagreeButton = view.findViewById(TwUtils.addRInfo("id", "eltator_agreement_tv_not_agree"));
        disagreeButton.setOnClickListener(this);
        agreeButton = view.findViewById(TwUtils.addRInfo("id", "eltator_agreement_tv_agree"));
        agreeButton.setOnClickListener(this);
        titleText.setText(title);
        messageText.setText(buildLinkedText(message,linkSeparator,linkUrl));
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        if (v == agreeButton) {
            SPUtils.put(getActivity(), "INSTALL_TREATY","install");
            dismiss();
        } else if (v == disagreeButton) {
            dismiss();
            System.exit(0);
        }
    }

    // Makes every occurrence of the separator clickable, opening the given url
    private SpannableString buildLinkedText(String originText,String separator,final String linkUrl) {
        final SpannableString sp = new SpannableString(originText);
        try {
            // split treats the separator as literal text and keeps trailing empty pieces,
            // so a separator at the very end is linked too: "a#" with "#" gives ["a",""] and one span.
            String[] pieces = originText.split(Pattern.quote(separator), -1);
            Log.e("eltator", Arrays.toString(pieces));
            int prefixIndex = 0;
            if (pieces.length > 1) {
                // Each pass links the separator that follows piece i. Example: "a#b#c" with "#"
                // splits into ["a","b","c"]; i=0 gives prefixIndex 2 and span [1,2), and i=1 gives
                // prefixIndex 4 and span [3,4).
                for (int i = 0; i < pieces.length - 1; i++) {
                    int length = pieces[i].length();
                    prefixIndex += length + separator.length();
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            getActivity().startActivity(new Intent(getActivity(), TwCommonWebActivity.class).putExtra("url", linkUrl));
                        }
                    };
                    sp.setSpan(clickableSpan, prefixIndex - separator.length(), prefixIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // After a failure the text is still returned, carrying whatever spans were set before
            // it.
            e.printStackTrace();
        }
        return sp;
    }

    /**
     * All links built from this content open the same linkUrl.
     */
    public void setContent(String title,String message,String linkSeparator,String linkUrl){
        this.title=title;
        this.message=message;
        this.linkSeparator=linkSeparator;
        this.linkUrl=linkUrl;
    }
}
