/*
 * Tap-character verification dialog. It picks a four-character run from a character pool, passes
 * it to TapVerificationView and shows it as text. A success notifies the listener, reports "690"
 * and dismisses the dialog. A failure notifies onCancelled, reports "700" and draws new text. The
 * dialog cannot be cancelled by the user and is sized as a square.
 */
package proguard.com.com.proguard;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.defineview.TapVerificationView;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.eltator1.eltator.PassportVerifier.VerificationListener;

import java.util.Random;

public class VerificationDialog extends BaseDialogFragment{
    public TapVerificationView verificationView;
    public TextView verifyTextView;
    public VerificationListener verifyListener;
    public Button refreshButton;
    /**
     * Must hold at least four characters. generateVerifyText takes a contiguous run from it.
     */
    public String charPool = "\u609b\u918d\u8e9e\u7a02\u6019\u6076\u74dc\u6cb1\u72d6\u72ec\u6cd7\u8581\u81e7\u9f89\u9f83\u814c\u5484\u5704\u782d\u9741\u9488\u5949\u9955\u7023\u572d\u5176\u7f5a\u7acb\u8f6d\u7284\u65f6\u5b53\u6c14\u89ce\u9f2f\u7ef5\u9876\u5a1c\u65ee\u9190\u800b\u5b51\u8621\u5a09\u704c\u74de\u81e2\u81ec\u5f0a\u8885\u9f99\u4e3a\u5476\u8004\u8315\u884c\u8e3d\u89ca\u89d2\u65ef\u867a\u8e40\u992e\u6c86\u6d95\u4f11\u965f\u83a0\u8f69\u6ec2\u56f9\u4e0d\u5a77\u5426\u9f98\u55df";

    @Override
    public void initView(View view) {
        verificationView =  view.findViewById(TwUtils.addRInfo(getActivity(),"id", "tapVerificationView"));
        verificationView.setVerifyListener(new TapVerificationView.OnVerifyListener() {
            @Override
            public void onVerify(boolean isSuccess) {
                // The listener is optional, and the report codes are sent only when it is set.
                if(isSuccess){
                    if(null!=verifyListener){
                        verifyListener.onVerified();
                        LogReportUtils.getDefault().onIntervalReport("690");
                    }
                    dismiss();
                }else{
                    if(null!=verifyListener){
                        verifyListener.onCancelled();
                        LogReportUtils.getDefault().onIntervalReport("700");
                    }
                    // A failure keeps the dialog open with fresh text. Unlike the refresh button,
                    // this path does not call reset on the view.
                    generateVerifyText();
                }
            }
        });
        verifyTextView=view.findViewById(TwUtils.addRInfo(getActivity(),"id", "tvVerifyText"));
        refreshButton=view.findViewById(TwUtils.addRInfo(getActivity(),"id", "btnRefreshVerify"));
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateVerifyText();
                // Refresh draws new text and clears the taps already made on the view.
                verificationView.reset();
            }
        });
        // Back presses and outside touches cannot close the dialog, so only a successful
        // verification dismisses it.
        setCancelable(false);
        generateVerifyText();
        LogReportUtils.getDefault().onIntervalReport("680");
    }

    public void setVerifyListener(VerificationListener verifyListener){
        this.verifyListener = verifyListener;
    }

    //设置字符池
    public void setCharPool(String charPool){
        // Must be called before initView to affect the first text. With a pool of 3 characters,
        // the bound 3 - 4 + 1 = 0 makes nextInt throw, which is caught, so the text stays
        // unchanged.
        this.charPool = charPool;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_verification";
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if(getDialog()!=null && getDialog().getWindow()!=null){
            // The window is a square 85% of the shorter screen side. For example, 1920x1080 yields
            // 918x918.
            if(dm.widthPixels> dm.heightPixels){
                getDialog().getWindow().setLayout((int) (dm.heightPixels*0.85),(int) (dm.heightPixels*0.85));
            }else{
                getDialog().getWindow().setLayout((int) (dm.widthPixels*0.85),(int) (dm.widthPixels*0.85));
            }
        }
    }

    private void generateVerifyText() {
        try {
            int maxWordCount = 4;
            Random random = new Random();
            // The offset ranges from 0 to length minus 4, which keeps the substring in bounds. For
            // example, a 10-character pool gives offsets 0 to 6.
            int offset = random.nextInt(charPool.length() - maxWordCount + 1);
            String verifyText = charPool.substring(offset, offset + maxWordCount);
            verificationView.setVerifyText(verifyText);
            verifyTextView.setText(verifyText);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
