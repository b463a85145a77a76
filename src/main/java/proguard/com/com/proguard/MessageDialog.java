/*
 * Builds one shared confirm/cancel message dialog. Callers chain the setters to store title,
 * content, listeners and flags, then call show; initView copies that stored state onto the
 * layout's views when they are created. Because getInstance always returns the same object, stored
 * values carry over from one use to the next unless they are set again. show does nothing while
 * the dialog is already added.
 */
package proguard.com.com.proguard;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.utils.TWHttpUtils;
import com.eltator.gamesdk.utils.TwUtils;

public class MessageDialog extends BaseDialogFragment {

    /**
     * Created lazily by getInstance and reused for every message, so fields set for one message
     * remain for the next.
     */
    public static MessageDialog instance;
    public View.OnClickListener cancelListener;
    public View.OnClickListener confirmListener;
    public TextView confirmView;
    public String dialogContent;
    public TextView cancelView;
    public boolean hideCancel = false;
    public TextView contentView;
    public String dialogTitle;
    public TextView titleView;
    public View.OnClickListener titleClickListener;

    public static MessageDialog getInstance() {
        if (instance == null) {
            synchronized (MessageDialog.class) {
                if (instance == null) {
                    instance = new MessageDialog();
                }
            }
        }
        return instance;
    }


    public MessageDialog setHideCancel(boolean hide) {
        this.hideCancel = hide;
        return this;
    }

    public MessageDialog setCancelListener(View.OnClickListener cancel) {
        this.cancelListener = cancel;
        return this;
    }

    @Override
    public void initView(View view) {
        titleView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_dialog_title"));
        // A null or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(dialogTitle)) {
            titleView.setText(dialogTitle);
        }
        if (titleClickListener != null) {
            titleView.setOnClickListener(titleClickListener);
        }

        contentView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_dialog_content"));
        // Content is always applied, so a stale dialogContent from an earlier use shows if it was
        // not reset.
        contentView.setText(dialogContent);

        confirmView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_dialog_lift"));
        confirmView.setText("确定");
        // Confirm and cancel fall back to a plain dismiss when no listener is stored. A stored
        // listener replaces that fallback, so it must dismiss the dialog itself if the dialog
        // should close.
        if (confirmListener != null) {
            confirmView.setOnClickListener(confirmListener);
        } else {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        cancelView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_dialog_right"));
        cancelView.setText("取消");
        if (cancelListener != null) {
            cancelView.setOnClickListener(cancelListener);
        } else {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        // GONE rather than INVISIBLE, so the hidden cancel button takes no space and confirm is
        // the only action.
        if (hideCancel) {
            cancelView.setVisibility(View.GONE);
        }

        // The metadata channel id is turned into a string, so 68 becomes "68". The title gets the
        // opaque 0xFF3389EC background only when the id is neither "1" nor "68" and
        // ChannelControlManager's check returns false.
        String channelId = "" + TWHttpUtils.getIntFromMateData(getActivity(), "ELTATOR_CHANNELID");
        if (!"1".equals(channelId) && !"68".equals(channelId) && !ChannelControlManager.isEltator()) {
            if (titleView != null) {
                titleView.setBackgroundColor(0xFF3389EC);
            }
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // On the shared instance, a repeated call while the dialog is added has no effect. The
        // show is carried out at once, so a second call right after it finds the dialog added.
        if (!isAdded()) {
            super.show(fragmentManager, tag);
            fragmentManager.executePendingTransactions();
        }
    }

    public MessageDialog setDialogTitle(String text) {
        this.dialogTitle = text;
        return this;
    }

    public MessageDialog setConfirmListener(View.OnClickListener confirm) {
        this.confirmListener = confirm;
        return this;
    }

    public MessageDialog setDismissable(boolean dismissable) {
        // Passes through to DialogFragment.setCancelable, which controls whether the back key and
        // outside taps can cancel the dialog.
        super.setCancelable(dismissable);
        return this;
    }

    public MessageDialog setContentText(String text) {
        this.dialogContent = text;
        return this;
    }

    public MessageDialog setTitleClickListener(View.OnClickListener listener) {
        this.titleClickListener = listener;
        return this;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_showdefault";
    }
}
