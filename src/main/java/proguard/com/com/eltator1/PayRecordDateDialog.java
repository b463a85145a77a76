/*
 * Year-and-month picker for pay records. initView registers with EventBus, labels the rows with
 * the current year and month, and waits for layout before building the DatePopupWindow drop-down.
 * Tapping the year or month row records which part is being edited and opens the drop-down under
 * that row. The pick comes back through onEvent(EventInt), which updates both the label and
 * selectedDate. Confirm posts selectedDate on EventBus and dismisses, and onDismiss unregisters.
 */
package proguard.com.com.eltator1;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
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

public class PayRecordDateDialog extends BaseDialogFragment implements View.OnClickListener {

    public TextView topTitle;

    public ImageView closeButton;

    public RelativeLayout yearLayout;

    public RelativeLayout monthLayout;

    public TextView yearText;

    public TextView monthText;

    public Button confirmButton;

    public static final String YEAR_TYPE = "year";

    /**
     * Tag for the month row; onEvent compares selectedType against it and YEAR_TYPE to decide
     * which label and field a pick updates.
     */
    public final String monthType = "moon";

    /**
     * Set by the last year or month row tap and read by onEvent, so a picked position applies to
     * whichever row opened the drop-down.
     */
    public String selectedType = null;

    /**
     * Created by DateDialogLayoutListener after the first layout pass and reused for both rows.
     */
    public DatePopupWindow dropDown;

    /**
     * Year and one-based month posted on confirm; initView fills it with the current date only
     * when it is still null.
     */
    public EventDoubleInt selectedDate;

    public static RelativeLayout getYearLayout(PayRecordDateDialog dialog) {
        return dialog.yearLayout;
    }

    public static DatePopupWindow setDropDown(PayRecordDateDialog dialog, DatePopupWindow dropDown) {
        dialog.dropDown = dropDown;
        return dropDown;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_select_payrecord_date";
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);

        closeButton = view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(new DateDialogDismissClick(this));

        yearLayout = view.findViewById(TwUtils.addRInfo("id", "eltator_rl_select_year"));
        monthLayout = view.findViewById(TwUtils.addRInfo("id", "eltator_rl_select_moon"));
        yearText = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_select_year"));
        yearText.setTextColor(getResources().getColor(TwUtils.addRInfo("color", "eltator_dec_text_black_color")));
        yearText.setText(Calendar.getInstance().get(Calendar.YEAR) + "年");
        monthText = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_select_moon"));
        monthText.setTextColor(getResources().getColor(TwUtils.addRInfo("color", "eltator_dec_text_black_color")));
        // Calendar.MONTH counts from 0, so +1 gives the label: May is 4 and shows 5月.
        monthText.setText(Calendar.getInstance().get(Calendar.MONTH) + 1 + "月");
        Log.i("eltator", "月 ：" + Calendar.getInstance().get(Calendar.MONTH) + "" + 1);
        confirmButton = view.findViewById(TwUtils.addRInfo("id", "eltator_btn_getselect_payrecord_date"));

        yearLayout.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        topTitle = view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        // Channels "1" and "68" and Eltator builds keep their default backgrounds; all others get a
        // solid color.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && !ChannelControlManager.isEltator()) {
            topTitle.setBackgroundColor(0xFF3389EC);
            confirmButton.setBackgroundColor(0xFF3389EC);
        }

        // The year row's width is only known after layout, so the popup is built from this
        // listener rather than here.
        yearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DateDialogLayoutListener(this));

        if (selectedDate == null) {
            selectedDate = new EventDoubleInt();
            selectedDate.setYear(Calendar.getInstance().get(Calendar.YEAR));
            selectedDate.setMoon(Calendar.getInstance().get(Calendar.MONTH) + 1);
        }


    }

    @Override
    public void onClick(View v) {
        // Year and month taps fall through to open the drop-down; confirm posts and returns before
        // reaching it.
        if (v == yearLayout) {
            selectedType = YEAR_TYPE;
        } else if (v == monthLayout) {
            selectedType = monthType;
        } else if (confirmButton == v) {
            EventBus.getDefault().post(selectedDate);

            dismiss();
            return;
        }

        dropDown.setSelectedType(selectedType);
        // Anchors the popup under the row that was tapped.
        dropDown.showAsDropDown(selectedType.equals(YEAR_TYPE) ? yearLayout : monthLayout);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pairs with the register in initView, so a closed dialog stops receiving EventInt.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns a picked drop-down position into a date. Year positions count back from the current
     * year Y, so position 2 gives Y-2. Month positions are zero-based: position 3 stores 4 and
     * shows 04月, and positions 9 and up show two digits, such as 10月.
     */
    public void onEvent(EventInt event) {
        if (selectedType.equals(YEAR_TYPE)) {
            yearText.setText(Calendar.getInstance().get(Calendar.YEAR) - event.getPosition() + "年");
            selectedDate.setYear(Calendar.getInstance().get(Calendar.YEAR) - event.getPosition());
        } else if (selectedType.equals(monthType)) {
            monthText.setText(event.getPosition() < 9 ? "0" + (event.getPosition() + 1) + "月" : (event.getPosition() + 1) + "月");
            selectedDate.setMoon(event.getPosition() + 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.45), (int) (dm.widthPixels * 0.35));
            } else {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.45), (int) (dm.heightPixels * 0.35));
            }
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        Log.e("eltator", tag);
    }
}
