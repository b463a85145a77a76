/*
 * Non-cancelable tap verification dialog. initView() binds the TapVerificationView, the challenge
 * label and the refresh button, then shows four characters taken from a random position of
 * verifyCode in both views. VerifyCallback handles results and RefreshClickListener draws new
 * text. setVerifyCallback() must be called before a result arrives for the caller to hear it.
 * onStart() sizes the window to a square.
 */
package proguard.com.com.eltator1;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.defineview.TapVerificationView;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.Random;

import proguard.com.com.eltator3.eltator.VerificationDialogHelper.VerificationCallback;

public class VerifyDialog extends BaseDialogFragment {
    public TapVerificationView verifyView;
    public TextView verifyTextView;
    public Button refreshButton;
    public VerificationCallback verifyCallback;
    /**
     * Character pool the challenge is cut from. It must hold at least four characters, and
     * setVerifyCode() can replace it.
     */
    public String verifyCode = "\u609b\u918d\u8e9e\u7a02\u6019\u6076\u74dc\u6cb1\u72d6\u72ec\u6cd7\u8581\u81e7\u9f89\u9f83\u814c\u5484\u5704\u782d\u9741\u9488\u5949\u9955\u7023\u572d\u5176\u7f5a\u7acb\u8f6d\u7284\u65f6\u5b53\u6c14\u89ce\u9f2f\u7ef5\u9876\u5a1c\u65ee\u9190\u800b\u5b51\u8621\u5a09\u704c\u74de\u81e2\u81ec\u5f0a\u8885\u9f99\u4e3a\u5476\u8004\u8315\u884c\u8e3d\u89ca\u89d2\u65ef\u867a\u8e40\u992e\u6c86\u6d95\u4f11\u965f\u83a0\u8f69\u6ec2\u56f9\u4e0d\u5a77\u5426\u9f98\u55df";

    public static VerificationCallback getVerifyCallback(VerifyDialog dialog) {
        return dialog.verifyCallback;
    }

    public static void refreshVerifyText(VerifyDialog dialog) {
        dialog.generateVerifyText();
    }

    public static TapVerificationView getVerifyView(VerifyDialog dialog) {
        return dialog.verifyView;
    }

    public void setVerifyCode(String code) {
        // A new pool only shows at the next generateVerifyText() call, that is initView, a refresh
        // or a failed attempt.
        this.verifyCode = code;
    }

    public void setVerifyCallback(VerificationCallback callback) {
        this.verifyCallback = callback;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_verification";
    }

    @Override
    public void initView(View content) {
        this.verifyView = (TapVerificationView) content.findViewById(TwUtils.addRInfo(getActivity(), "id", "tapVerificationView"));
        this.verifyView.setVerifyListener(new VerifyCallback(this));
        this.verifyTextView = (TextView) content.findViewById(TwUtils.addRInfo(getActivity(), "id", "tvVerifyText"));
        this.refreshButton = (Button) content.findViewById(TwUtils.addRInfo(getActivity(), "id", "btnRefreshVerify"));
        this.refreshButton.setOnClickListener(new RefreshClickListener(this));
        // Back presses and outside touches cannot close the dialog; VerifyCallback dismisses it
        // after a successful check.
        setCancelable(false);
        generateVerifyText();
        LogReportUtils.getDefault().onIntervalReport("680");
    }

    // Picks four consecutive characters of the code pool as the challenge text.
    private void generateVerifyText() {
        try {
            // The bound is length - 3, so offset runs from 0 to length - 4 and offset + 4 never
            // passes the end. For example, a 10-character pool gives offsets 0 to 6. A pool
            // shorter than four characters makes the bound zero or negative, nextInt throws, and
            // the catch only logs it, leaving the old text.
            int offset = new Random().nextInt((this.verifyCode.length() - 4) + 1);
            String text = this.verifyCode.substring(offset, offset + 4);
            this.verifyView.setVerifyText(text);
            this.verifyTextView.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Guarded because getDialog() or its window can be null, and setLayout would then throw.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The side is 85% of the shorter screen edge: landscape uses the height, portrait or
            // square uses the width. For example, a 1080×1920 portrait screen gives a 918×918
            // window.
            if (dm.widthPixels > dm.heightPixels) {
                Window window = getDialog().getWindow();
                int size = (int) (dm.heightPixels * 0.85d);
                window.setLayout(size, size);
            } else {
                Window window = getDialog().getWindow();
                int size = (int) (dm.widthPixels * 0.85d);
                window.setLayout(size, size);
            }
        }
    }
}
