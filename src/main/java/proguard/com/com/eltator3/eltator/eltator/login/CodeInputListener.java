/*
 * Watches the code input of a PhoneCodeView and starts the SMS-code login as soon as the full code
 * is typed. The call carries the owner's phone number, the typed code and the session id from the
 * last successful send-code result.
 */
package proguard.com.com.eltator3.eltator.eltator.login;

import com.jalmetia.library.CodeEditView;
import com.eltator.gamesdk.utils.TwLogUtils;

import proguard.com.com.eltator8.LoadingHelper;

public class CodeInputListener implements CodeEditView.inputEndListener {

    public final PhoneCodeView owner;

    public CodeInputListener(PhoneCodeView phoneCodeView) {
        owner = phoneCodeView;
    }

    @Override
    public void afterTextChanged(String code) {
        // Only a length of exactly 6 triggers the login; a 5-character code does nothing and waits
        // for more input.
        if (code.length() == 6) {
            TwLogUtils.w("verification code entered");
            LoadingHelper.show(owner.getActivityReference(), "登陆中...", false);
            // The code is read back from the input view rather than taken from the callback
            // argument.
            PhoneCodeView.getPresenter(owner).loginByPhoneCode(PhoneCodeView.getPhoneNumber(owner),
                    PhoneCodeView.getCodeInput(owner).getText(), PhoneCodeView.getSessionId(owner));
        }
    }

    @Override
    public void input(String code) {

    }
}
