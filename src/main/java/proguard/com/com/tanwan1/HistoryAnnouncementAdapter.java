/*
 * List adapter over String items for the announcement history fragment, built with the row layout
 * that the fragment passes in.
 */
package proguard.com.com.tanwan1;

import android.content.Context;
import android.view.View;

import proguard.com.com.proguard.BaseListAdapter;
import proguard.com.com.proguard.ViewHolder;

public class HistoryAnnouncementAdapter extends BaseListAdapter<String> {
  public final AnnouncementHistoryFragment fragment;

  /**
   * layoutResId is the row layout id that the fragment resolves through TwUtils.addRInfo, passed
   * on to BaseListAdapter.
   */
  public HistoryAnnouncementAdapter(AnnouncementHistoryFragment fragment, Context context, int layoutResId) {
    super(context, layoutResId);
    this.fragment = fragment;
  }

  @Override
  public void bindItem(ViewHolder viewHolder, String item, int position,
          View convertView) {

  }
}
