/*
 * Lists notice titles. Each view creation registers with EventBus and builds a fresh adapter and
 * click listener, and a posted NoticeBean replaces the adapter's data. The root view is cached
 * across view creations and detached from any old parent before reuse. After the first layout pass
 * while visible, an interval report is made once and the layout listener is removed.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ListView;

import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.NoticeBean;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

import proguard.com.com.proguard.BaseListAdapter;

/**
 * 公告列表Fragment
 * <p>
 * 用于显示公告标题
 * 点击公告后打开内置浏览器阅读公告详情
 */
public class NoticeListFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener {

    public View rootView;
    public ListView listView;

    public BaseListAdapter<NoticeBean.DataBean> adapter;

    public WebView webView;

    public Context context;


    public String filterKey;

    public String filterValue;

    public final int readValue = 1;

    public final int unreadValue = 0;

    /**
     * Static accessors that NoticeItemClickListener and NoticeReadCallback use to reach the
     * context and the adapter.
     */
    public static Context getContext(NoticeListFragment fragment) {
        return fragment.context;
    }

    public static BaseListAdapter getAdapter(NoticeListFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both attach overloads store the context, since older platform versions call only the
        // Activity overload.
        this.context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registration happens on every view creation and is paired with unregister in
        // onDestroyView, so each view lifetime holds exactly one registration.
        EventBus.getDefault().register(this);
        if (rootView == null) {
            rootView = inflater.inflate(TwUtils.addRInfo("layout", "eltator_fragment_notice_list"), null);
        }
        //缓存的rootView需要判断是否已经被加过parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A cached root can still be attached to its old parent, and a view cannot be added to a
        // second parent.
        if (parent != null) {
            parent.removeView(rootView);
        }

        // A new adapter is created on each view creation, so the list is empty until the next
        // NoticeBean event.
        setupListView();


        //视图监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        return rootView;
    }

    private void setupListView() {
        listView = rootView.findViewById(TwUtils.addRInfo("id", "listView"));
        if (listView != null) {
            listView.setBackgroundColor(Color.WHITE);
            listView.setCacheColorHint(Color.WHITE);
            listView.setVerticalFadingEdgeEnabled(false);
            listView.setHorizontalFadingEdgeEnabled(false);
        }

        adapter = new NoticeItemAdapter(this, context, TwUtils.addRInfo("layout", "eltator_item_notice"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the method name; a null body leaves the
     * current list unchanged.
     */
    public void onEventMainThread(NoticeBean body) {
        if (body != null) {
            adapter.setData(body.getData());
        }
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes before the fragment is visible are ignored; the first visible pass reports
        // and unregisters, so the report is made once.
        if (isVisible()) {
            LogReportUtils.getDefault().onIntervalReport("500");
            View observer = rootView;
            if (observer != null) {
                observer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}
