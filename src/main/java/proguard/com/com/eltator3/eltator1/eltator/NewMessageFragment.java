/*
 * Fragment whose whole view is a WebView. While that view exists, the fragment is registered on
 * the older greenrobot EventBus and loads a notice page from each NoticeBean posted to it.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltator.gamesdk.net.model.NoticeBean;
import de.greenrobot.event.EventBus;

/**
 * 最新公告：NoticeTabsDialog（旧公告框）的"最新"页，显示该框取到并经 EventBus 发来的公告列表
 * （get_gg 的 NoticeBean）中第一条公告的页面；历史公告在 NoticeListFragment。
 */
public class NewMessageFragment extends Fragment {

    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This registration pairs with the unregister in onDestroyView, so events arrive only
        // while webView is set.
        EventBus.getDefault().register(this);
        webView = new WebView(inflater.getContext());
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(NoticeBean body) {
        // A null or empty list keeps the current page. Only element 0 is loaded, and later notices
        // are ignored.
        if (body != null && body.getData() != null && !body.getData().isEmpty()) {
            webView.loadUrl(body.getData().get(0).getURL());
        }
    }
}
