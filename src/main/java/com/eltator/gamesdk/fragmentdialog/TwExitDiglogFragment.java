/*
 * Exit confirmation dialog built on BaseDialogFragment. It fills the common dialog layout, with
 * views looked up by resource name, with an exit title, a question and two buttons. The left
 * button closes the dialog and then calls the listener with code 1; the right button only closes
 * it.
 */
package com.eltator.gamesdk.fragmentdialog;

import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 退出游戏确认框（meta-data ELTATOR_SHOW_EXIT_DIALOG 为 true 时显示）：确认后回调 exitSuccess
 */
public class TwExitDiglogFragment extends BaseDialogFragment {
    public interface TwExitListener {
        void exitSuccess(int code);
    }

    private TwExitListener listener;

    /**
     * The no-arg constructor leaves the listener null, so confirming only dismisses. It is also
     * the form Android uses when it recreates a fragment.
     */
    public TwExitDiglogFragment() {
    }

    public TwExitDiglogFragment(TwExitListener listener) {
        this.listener = listener;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_commom";
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_title"))).setText("退出游戏");
        ((TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_content"))).setText("确定要退出游戏吗？");
        // View ids are resolved by name at run time through TwUtils.addRInfo.
        TextView confirm = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_lift"));
        confirm.setText("退出");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.exitSuccess(1);
                }
            }
        });
        TextView cancel = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_dialog_right"));
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
