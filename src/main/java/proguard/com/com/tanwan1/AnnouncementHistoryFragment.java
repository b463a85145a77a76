/*
 * Shows a ListView backed by a HistoryAnnouncementAdapter. The root view is inflated only once and
 * reused each time the fragment's view is created again.
 */
package proguard.com.com.tanwan1;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eltator.gamesdk.utils.TwUtils;

public class AnnouncementHistoryFragment extends Fragment {

  public ListView listView;

  /**
   * Set in onAttach to the host activity. onCreateView runs after onAttach, so initList can pass
   * this context to the adapter.
   */
  public Context context;
  public View rootView;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.context = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(
              TwUtils.addRInfo("layout", "eltator_fragment_history_announce"), null);
    }
    // A reused root view may still be attached to its old container. It is detached first so it is
    // never added while it already has a parent.
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }

    initList();
    return rootView;
  }

  /**
   * Runs on every onCreateView, so a new adapter replaces the old one even when the root view is
   * reused.
   */
  private void initList() {
    listView = (ListView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_lv_history_announcement"));
    HistoryAnnouncementAdapter adapter = new HistoryAnnouncementAdapter(this, context,
            TwUtils.addRInfo("layout", "eltator_item_history_announcement"));
    listView.setAdapter(adapter);
  }
}
