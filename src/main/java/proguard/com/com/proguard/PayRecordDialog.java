/*
 * Shows the payment-record dialog. initView binds the date, amount and list views, styles the
 * title for non-excluded channels, and starts a first query with an empty date. The select icon
 * opens a DatePickerDialog whose choice comes back through the event bus. onEvent joins the year
 * and month into a "year-month" string and queries again. The fragment registers with the bus in
 * onAttach and unregisters in onDestroy, so events reach it only between those two calls.
 */
package proguard.com.com.proguard;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.eventbus.event.EventDoubleInt;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import proguard.com.com.eltator8.LoadingHelper;

public class PayRecordDialog extends BaseDialogFragment {
    public BaseListAdapter adapter;
    public TextView dateView;
    public TextView moneyView;
    public RelativeLayout recordLayout;
    public ImageView selectButton;
    public TextView titleView;
    public ImageView closeButton;
    public ListView recordList;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_pay_record";
    }


    /**
     * Only puts up the loading indicator with the query message; the date string is built by the
     * callers.
     */
    private void queryRecords(String date) {
        LoadingHelper.show(mContext, "正在查询...", false);
    }


    /**
     * Invoked by the event bus when an EventDoubleInt is posted; the month is appended as
     * returned, with no zero padding.
     */
    public void onEvent(EventDoubleInt eventDate) {
        queryRecords(eventDate.getYear() + "-" + eventDate.getMoon());
    }

    @Override
    public void initView(View view) {
        dateView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_pay_record_date"));
        recordLayout = (RelativeLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_rl_payrecord"));
        titleView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_top_title"));
        // For non-excluded channels the drawable is cleared first with resource 0 so that the
        // solid colour that follows is what shows.
        if (!TwBaseInfo.gChannelId.equals("1") && !TwBaseInfo.gChannelId.equals("68") && titleView != null&&!ChannelControlManager.isEltator()) {
            titleView.setBackgroundResource(0);
            titleView.setBackgroundColor(0xFF3389EC);
        }

        moneyView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_pay_record_money"));
        // The amount text uses the hint colour looked up by resource name, not the default text
        // colour.
        moneyView.setTextColor(getResources().getColor(TwUtils.addRInfo("color","eltator_main_text_hint")));
        recordList = (ListView) view.findViewById(TwUtils.addRInfo("id", "eltator_lv_pay_record"));
        selectButton = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_img_select"));
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker gets no reference to this dialog; its result arrives only through
                // onEvent, which relies on the registration made in onAttach.
                DatePickerDialog datePickerDialog = new DatePickerDialog();
                datePickerDialog.show(getFragmentManager(), "TwSelectPayRecordDialog");
            }
        });
        closeButton = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayRecordDialog.this.dismiss();
            }
        });
        recordList.setAdapter(adapter);
        // The first query uses an empty date because no month has been picked yet.
        queryRecords("");
        addViewInflateFinishReport(view,new String[]{"180"});
    }

    @Override
    public void onAttach(Activity activity) {
        // Registered before super.onAttach so the subscription exists before the view is built;
        // onDestroy removes it.
        EventBus.getDefault().register(this);
        super.onAttach(activity);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
