/*
 * Shows the announcement history list. The root view is inflated once and reused; each
 * onCreateView detaches it from its old parent, finds the ListView and attaches a new String
 * adapter built with the context stored in onAttach. The adapter's convert binds nothing, and no
 * data is set here.
 */
package proguard.com.com.proguard;

import static com.eltator.gamesdk.utils.TwUtils.addRInfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import proguard.com.com.com.AccountHistoryAdapter;
import proguard.com.com.com.AccountHistoryViewHolder;

public class HistoryAnnouncementFragment extends Fragment {
	public View rootView;
	public Context context;
	public ListView listView;

	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void initList() {
		listView  = (ListView) rootView.findViewById(addRInfo("id","eltator_lv_history_announcement"));
		// Declared with a raw type; the annotation above suppresses the resulting warnings.
		AccountHistoryAdapter adapter=new AccountHistoryAdapter<String>(context,addRInfo("layout","eltator_item_history_announcement")) {
			
			@Override
			public void convert(AccountHistoryViewHolder holder, String s, int position, View convertView) {
				
			}
		};
		listView.setAdapter(adapter);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context=activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			
			rootView = inflater.inflate(addRInfo("layout", "eltator_fragment_history_announce"),
					null);
		}

		// Detaches the cached root so it can be added to the new container without a second-parent
		// error.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		initList();
		return rootView;
	}

}
