/*
 * Shows a dialog for picking a year and a month, starting from the current year and month.
 * Clicking the year or month row records which one is being picked in selectedType and opens the
 * shared DatePopupWindow below that row. The popup's choice comes back as an EventInt through
 * EventBus into onEvent, which updates the row text and eventDate. The confirm button posts
 * eventDate on EventBus and dismisses. The dialog registers with EventBus in initView and
 * unregisters in onDismiss, so picks only arrive while it is open.
 */
package proguard.com.com.proguard;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.EventDoubleInt;
import com.eltator.gamesdk.eventbus.event.EventInt;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import java.util.Calendar;

import proguard.com.com.eltator1.DatePopupWindow;

public class DatePickerDialog extends BaseDialogFragment implements View.OnClickListener {

    public RelativeLayout yearLayout;
    public TextView yearText;
    public RelativeLayout monthLayout;
    public TextView monthText;
    public Button confirmButton;
    public ImageView closeButton;
    public DatePopupWindow datePopup;
    public final static String YEAR_KEY = "year";
    public final String monthKey = "moon";
    /**
     * Set to YEAR_KEY or monthKey by a row click. onClick uses it to choose the popup's anchor,
     * and onEvent uses it to choose which field a picked position changes. It is null until the
     * first row click.
     */
    public String selectedType = null;
    public TextView titleView;

    @Override
    public void initView(View root) {
        EventBus.getDefault().register(this);

        closeButton = (ImageView) root.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        yearLayout = (RelativeLayout) root.findViewById(TwUtils.addRInfo("id", "eltator_rl_select_year"));
        monthLayout = (RelativeLayout) root.findViewById(TwUtils.addRInfo("id", "eltator_rl_select_moon"));

        yearText = (TextView) root.findViewById(TwUtils.addRInfo("id", "eltator_tv_select_year"));
        yearText.setTextColor(getResources().getColor(TwUtils.addRInfo("color", "eltator_dec_text_black_color")));
        // Calendar.MONTH counts from zero, so one is added on the next lines. The initial month
        // text is not zero-padded, unlike the text onEvent writes.
        yearText.setText(Calendar.getInstance().get(Calendar.YEAR) + "年");
        monthText = (TextView) root.findViewById(TwUtils.addRInfo("id", "eltator_tv_select_moon"));
        monthText.setTextColor(getResources().getColor(TwUtils.addRInfo("color", "eltator_dec_text_black_color")));
        monthText.setText(Calendar.getInstance().get(Calendar.MONTH) + 1 + "月");
        Log.i("eltator", "月 ：" + Calendar.getInstance().get(Calendar.MONTH) + "1");
        confirmButton = (Button) root.findViewById(TwUtils.addRInfo("id", "eltator_btn_getselect_payrecord_date"));
        confirmButton.setOnClickListener(this);
        yearLayout.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        this.titleView = ((TextView) root.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title")));
        // Unless the channel id is "1" or "68" or ChannelControlManager.isEltator() is true, the
        // title and confirm button get the fixed color 0xff3389EC instead of their layout
        // backgrounds.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68")&& !ChannelControlManager.isEltator()) {
            titleView.setBackgroundColor(0xff3389EC);
            confirmButton.setBackgroundColor(0xff3389EC);
        }
        // The popup is built in the first layout pass because yearLayout has no width before it is
        // measured; that width is passed for both size arguments. The listener removes itself, so
        // the popup is created only once.
        yearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                datePopup = new DatePopupWindow(getActivity(), yearLayout.getWidth(), yearLayout.getWidth());
                yearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


        // The defaults are the current year and the 1-based current month, so confirming without
        // picking anything posts those values.
        if (eventDate == null) {
            eventDate = new EventDoubleInt();
            eventDate.setYear(Calendar.getInstance().get(Calendar.YEAR));
            eventDate.setMoon((Calendar.getInstance().get(Calendar.MONTH) + 1));
        }
    }

    public EventDoubleInt eventDate;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_select_payrecord_date";
    }

    /**
     * A year pick is an offset back from the current year: position 2 gives the current year minus
     * 2. A month pick is zero-based: position 0 shows "01月" and sets 1, while position 9 shows
     * "10月" and sets 10.
     */
    public void onEvent(EventInt event) {
        if (selectedType.equals(YEAR_KEY)) {
            yearText.setText((Calendar.getInstance().get(Calendar.YEAR) - event.getPosition()) + "年");
            eventDate.setYear((Calendar.getInstance().get(Calendar.YEAR) - event.getPosition()));
        } else if (selectedType.equals(monthKey)) {
            monthText.setText(event.getPosition() >= 9 ? ((event.getPosition() + 1) + "月") : ("0" + (event.getPosition() + 1) + "月"));
            eventDate.setMoon((event.getPosition() + 1));
        }

    }


    @Override
    public void onClick(View v) {

        // Row clicks only set selectedType and fall through to open the popup. The confirm click
        // posts eventDate and returns before the popup code runs.
        if (v == yearLayout) {
            selectedType = YEAR_KEY;
        } else if (v == monthLayout) {
            selectedType = monthKey;
        } else if (confirmButton == v) {
            EventBus.getDefault().post(eventDate);
            dismiss();
            return;
        }

        datePopup.setSelectedType(selectedType);
        datePopup.showAsDropDown(selectedType.equals(YEAR_KEY) ? yearLayout : monthLayout);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is sized from the longer screen side. At 1920x1080 it becomes 864 wide
        // (0.45×1920) and 672 tall (0.35×1920).
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        if (getDialog() != null && getDialog().getWindow() != null) {
            int screenHeight = outMetrics.heightPixels;
            int screenWidth = outMetrics.widthPixels;
            // 按屏幕较长边的比例设置dialog的大小
            if (screenWidth > screenHeight) {
                getDialog().getWindow().setLayout((int) (0.45 * screenWidth),
                        (int) (0.35 * screenWidth));
            } else {
                getDialog().getWindow().setLayout((int) (0.45 * screenHeight),
                        (int) (0.35 * screenHeight));
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Logs the tag after the superclass has shown the dialog.
        Log.e("eltator", tag);
    }
}
