/*
 * Shows the game announcement list. The first onCreateView inflates the layout, finds the list and
 * empty-tip views, and sets up the adapter, divider and item click listener; later calls reuse
 * that cached view. Each call asks the view model to load announcements. showAnnouncements then
 * puts a result into the adapter and shows the empty tip only when that result's list is empty.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.net.model.AnnouncementListBean;
import com.eltator.gamesdk.utils.TwUtils;
import proguard.com.com.proguard.BaseListAdapter;
import proguard.com.com.eltator3.eltator1.account.AnnouncementViewModel;

/**
 * 游戏公告的 Fragment
 */
public class AnnouncementFragment extends AbsFragmentController<AnnouncementViewModel> {

    public static final String TAG = "AnnouncementFragment";
    public View rootView;
    public ListView listView;
    public BaseListAdapter<AnnouncementListBean.Data> adapter;
    public TextView emptyTipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept when the view is rebuilt, so inflation and list setup run once per
        // fragment instance while the load below runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout", "eltator_fragment_announcement"), container, false);
            listView = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_list_view_announcement"));
            emptyTipsView = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_nodata_tips"));
            initListView();
        }
        viewModel.loadAnnouncements();
        return rootView;
    }

    /**
     * 初始化 ListView
     */
    private void initListView() {
        adapter = new AnnouncementItemBinder(this, getActivity(), TwUtils.addRInfo(getActivity(), "layout", "eltator_list_item_announcement"));
        listView.setDivider(new ColorDrawable(Color.parseColor("#E0E0E0")));
        // One dp is converted to pixels and truncated by the int cast: at a density of 2.625 this
        // gives 2.625, stored as 2.
        listView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AnnouncementItemClickListener(this));
    }

    /**
     * 显示游戏公告列表
     */
    public void showAnnouncements(AnnouncementListBean listBean) {
        adapter.setData(listBean.getData());
        // An empty list is still handed to the adapter above, and the no-data tip is shown in
        // place of rows.
        if (listBean.getData().size() > 0) {
            emptyTipsView.setVisibility(View.GONE);
        } else {
            emptyTipsView.setVisibility(View.VISIBLE);
        }
    }

    public static BaseListAdapter getAdapter(AnnouncementFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public AnnouncementViewModel provide() {
        return new AnnouncementViewModel(this);
    }
}
