/*
 * Popup that lists years or months to pick from for the payment record view. The constructor
 * builds both lists from the current year. setSelectedType decides which list initView gives to
 * the PayRecordDateAdapter. Row taps go to DatePopupItemClickListener.
 */
package proguard.com.com.eltator1;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.eltator.gamesdk.base.dialog.BasePopupWindow;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import proguard.com.com.proguard.BaseListAdapter;

public class DatePopupWindow extends BasePopupWindow {
    public final int width;
    public final int height;
    public List<String> years;
    public List<String> months;
    public ListView listView;
    public String selectedType;
    public BaseListAdapter<String> adapter;

    public DatePopupWindow(Activity activity, int width, int height) {
        super(activity);
        this.width = width;
        this.height = height;
        Log.i("eltator", "pop width : " + this.width);
        Log.i("eltator", "pop height : " + this.height);
        this.initDates(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Months run from "01月" to "12月", padded with a zero below 10. Years count down from the given
     * year to 2015, so 2024 gives 2024年 down to 2015年, ten entries. A year before 2015 gives an
     * empty year list.
     */
    private void initDates(int year) {
        this.years = new ArrayList<>();
        this.months = new ArrayList<>();
        for (int i = 1; i <= 12; ++i) {
            this.months.add((i < 10 ? "0" + i : i + "") + "月");
        }

        for (int i = 0; i <= year - 2015; ++i) {
            this.years.add(year - i + "年");
        }

    }

    /**
     * Call this before the view is built, because initView calls equals on selectedType. Any value
     * other than "year" shows the months.
     */
    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
        this.initData();
    }

    @Override
    public String getLayoutId() {
        return "eltator_pop_select_payrecord_date";
    }

    @Override
    public void initView(View view) {
        this.listView = (ListView)view.findViewById(TwUtils.addRInfo("id", "eltator_ls_select_payrecord_data"));
        this.adapter = new PayRecordDateAdapter(this, this.activity, TwUtils.addRInfo("layout", "eltator_item_select_payrecord_date"));
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new DatePopupItemClickListener(this));
        this.adapter.setData(this.selectedType.equals("year") ? this.years : this.months);
        // The size comes from the constructor arguments, not from the layout.
        this.setWidth(this.width);
        this.setHeight(this.height);
        ColorDrawable background = new ColorDrawable(Color.WHITE);
        this.setFocusable(true);
        this.setBackgroundDrawable(background);
    }

}
