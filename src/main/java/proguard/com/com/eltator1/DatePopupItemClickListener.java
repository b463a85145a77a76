/*
 * Passes a tap in the date popup's list to EventBus subscribers as an EventInt with the row
 * position, then closes the popup.
 */
package proguard.com.com.eltator1;

import android.view.View;
import android.widget.AdapterView;

import com.eltator.gamesdk.eventbus.event.EventInt;
import de.greenrobot.event.EventBus;

public class DatePopupItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final DatePopupWindow popup;

    public DatePopupItemClickListener(DatePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the index is posted, so subscribers must know whether the list held years or
        // months.
        EventBus.getDefault().post(new EventInt(position));
        popup.dismiss();
    }
}
