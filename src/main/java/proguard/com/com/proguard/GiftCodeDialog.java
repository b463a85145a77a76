/*
 * Displays a gift code passed in through the constructor and, on request, copies it to the system
 * clipboard as plain text. The copy button shows a toast and closes after copying. The close icon
 * routes through onClick, which dismisses for any view because the icon is the only view given
 * this listener.
 */
package proguard.com.com.proguard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 礼包所得礼包码
 */
public class GiftCodeDialog extends BaseDialogFragment implements View.OnClickListener {

    public TextView tvGiftCode;
    public Button btnCopy;
    /**
     * Set by the constructor and kept in the arguments, so the shown and copied code is always the
     * one the dialog was created with, also after the system recreates the dialog.
     */
    public String giftCode;
    public ImageView ivClose;
    public TextView tvTopTitle;

    public GiftCodeDialog() {
    }

    public GiftCodeDialog(String giftCode) {
        this.giftCode = giftCode;
        Bundle arguments = new Bundle();
        arguments.putString("giftCode", giftCode);
        setArguments(arguments);
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_getgift_code";
    }

    @Override
    public void initView(View rootView) {
        giftCode = getArguments().getString("giftCode");
        ivClose = rootView.findViewById(TwUtils.addRInfo("id","eltator_iv_close_dia"));
        ivClose.setOnClickListener(this);
        tvGiftCode = (TextView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_tv_giftcode"));
        tvGiftCode.setText(giftCode);
        btnCopy = (Button) rootView.findViewById(TwUtils.addRInfo("id", "eltator_getgiftcode_copy"));
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code itself is written to the log each time it is copied.
                Log.i("eltator_getgiftcode_copy", "code="+giftCode);
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getActivity()
                        .getSystemService(getActivity().CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("kkk", giftCode);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getActivity(), "复制成功！", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });

        tvTopTitle = (TextView)rootView.findViewById(TwUtils.addRInfo("id","eltator_tv_top_title"));

        // 非默认渠道时修改标题背景色
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            tvTopTitle.setBackground(null);
            tvTopTitle.setBackgroundColor(0xff3389ec);
            btnCopy.setBackgroundColor(0xff3389ec);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
