/*
 * Lists the user's recharge records for one month together with the month's total. On view
 * creation it loads the current month, from its first moment until now, in epoch seconds. Tapping
 * the date opens a DatePickerDialog whose RechargeDateSelectListener updates year and month and
 * reloads. onRecordsLoaded then fills the adapter, toggles the empty hint and sets the total and
 * header from the year and month fields.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.net.model.PayRecordBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.Calendar;

import proguard.com.com.proguard.BaseListAdapter;
import proguard.com.com.eltator3.eltator1.dialog.DatePickerDialog;
import proguard.com.com.eltator3.eltator1.account.RechargeRecordViewModel;

public class RechargeRecordFragment extends AbsFragmentController<RechargeRecordViewModel> implements View.OnClickListener {

    public ImageView backButton;
    public TextView noDataTips;
    public LinearLayout dateLayout;
    public TextView dateText;
    public TextView allPriceText;
    public ListView recordListView;

    /**
     * Kept as strings, without zero-padding, for the header and the picker arguments.
     */
    public String year;
    public String month;

    public BaseListAdapter<PayRecordBean.Data.Record> recordAdapter;

    // 静态访问方法
    public static long monthStartMillisOf(RechargeRecordFragment fragment, int year, int month) {
        return fragment.getMonthStartMillis(year, month);
    }

    public static AbsViewModel viewModelOf(RechargeRecordFragment fragment) {
        return fragment.viewModel;
    }

    public static String setYear(RechargeRecordFragment fragment, String year) {
        fragment.year = year;
        return year;
    }

    public static String setMonth(RechargeRecordFragment fragment, String month) {
        fragment.month = month;
        return month;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the other screens, the view is inflated anew on every onCreateView, and the
        // adapter is rebuilt each time.
        View rootView = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout", "eltator_fragment_recharge_record"), container, false);
        backButton = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_back"));
        dateText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_date"));
        allPriceText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_all_price"));
        noDataTips = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_nodata_tips"));
        recordListView = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_list_view"));
        dateLayout = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_ll_date"));

        backButton.setOnClickListener(this);
        dateLayout.setOnClickListener(this);

        setupRecordList();

        addViewInflateFinishReport(rootView, new String[]{"180"});

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to the current month; Calendar months start at 0, so 1 is added.
        year = Calendar.getInstance().get(Calendar.YEAR) + "";
        month = Calendar.getInstance().get(Calendar.MONTH) + 1 + "";

        // The range starts at the first moment of the current month and ends at the current time,
        // both divided down to seconds.
        String startTime = String.valueOf(getMonthStartMillis(
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1
        ) / 1000);

        String endTime = String.valueOf(System.currentTimeMillis() / 1000);

        viewModel.loadRechargeRecord(
                TwBaseInfo.gSessionObj.getUname(),
                TwBaseInfo.gSessionObj.getUid(),
                TwBaseInfo.gAppId,
                startTime,
                endTime
        );
    }


    public void showErrorCode(int code, String msg) {
        ToastUtils.toastShow(getActivity(), "错误码：" + code + "  " + msg);
    }

    /**
     * 展示加载到的充值记录
     */
    public void onRecordsLoaded(PayRecordBean bean) {
        // A response without data or a record list leaves the list, hint and header unchanged.
        if (bean.getData() != null && bean.getData().getRecordList() != null) {
            if (recordAdapter != null) {
                recordAdapter.setItems(bean.getData().getRecordList());
            }

            // The empty hint is shown only when the returned list is empty.
            if (bean.getData().getRecordList().size() > 0) {
                noDataTips.setVisibility(View.GONE);
            } else {
                noDataTips.setVisibility(View.VISIBLE);
            }

            allPriceText.setText("累计充值 ¥" + bean.getData().getPayTotal());

            // Uses the stored year and month, which the date listener updates before it sends its
            // request.
            dateText.setText(year + "年" + month + "月");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            getFragmentManager().popBackStack();
        } else if (view == dateLayout) {
            showDatePicker();
        }
    }

    private void showDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle bundle = new Bundle();
        // The picker opens on the month currently shown.
        bundle.putString("year", year);
        bundle.putString("month", month);
        dialog.setArguments(bundle);

        dialog.setDateListener(new RechargeDateSelectListener(this));
        // Shown through the activity's fragment manager, not this fragment's.
        dialog.show(getActivity().getFragmentManager(), "TwDatePickerDialog");
    }

    private void setupRecordList() {
        // The adapter is kept in recordAdapter so later results can replace its items.
        recordAdapter = new PayRecordAdapter(this, getActivity(), TwUtils.addRInfo(getActivity(), "layout", "eltator_list_item_recharge_record"));
        recordListView.setAdapter(recordAdapter);
        recordListView.setDivider(null);
    }

    /**
     * Builds the first day of a month at 00:00:00 in the default time zone; month is 1-based, so 3
     * becomes Calendar.MONTH 2. Milliseconds are not reset, and callers drop them by dividing by
     * 1000.
     */
    private long getMonthStartMillis(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1); // 月份从0开始，所以减1
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public RechargeRecordViewModel provide() {
        return new RechargeRecordViewModel(this);
    }
}
