/*
 * Fragment that lists the user's gift codes. onCreateView registers it with EventBus, then
 * inflates the cached root view or reuses it. It then builds the ListView with a GiftListAdapter
 * and a GiftItemClickListener and posts the gamecode request, whose GiftCallback fills the
 * adapter. Every GiftDatas event posted on EventBus sends the same request again. The first global
 * layout pass while the fragment is visible sends one interval report.
 */
package proguard.com.com.eltator1;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GiftDatas;
import com.eltator.gamesdk.net.model.GiftFragmentJBean;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;
import proguard.com.com.proguard.BaseListAdapter;

public class GiftCodeFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener {


    public ListView listView;
    public BaseListAdapter<GiftDatas> adapter;
    /**
     * Set in onAttach. requestGiftCodes casts it to Activity for the progress dialog option, so it
     * must be set before any request runs.
     */
    public Context context;
    /**
     * Kept across onCreateView calls, so the inflated layout is reused instead of being inflated
     * again.
     */
    public View rootView;


    @Override
    public void onGlobalLayout() {
        // The listener removes itself after the first layout pass that happens while the fragment
        // is visible, so the report is sent once for each time onCreateView adds the listener.
        if (isVisible()) {
            LogReportUtils.getDefault().onIntervalReport("450");
            if (rootView != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered check stops a second register call when the view is recreated, because
        // only onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (rootView == null) {
            rootView = inflater.inflate(TwUtils.addRInfo("layout", "eltator_fragment_number_case"), null);
        }
        // A reused root view may still be attached to its previous container. It has to be
        // detached before it is returned, or adding it again fails.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        setupList();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return rootView;
    }

    public void onEventMainThread(GiftDatas datas) {
        requestGiftCodes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void setupList() {
        listView = rootView.findViewById(TwUtils.addRInfo("id", "eltator_lv_number_case"));
        adapter = new GiftListAdapter(this, context, TwUtils.addRInfo("layout", "eltator_item_number_case"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GiftItemClickListener(this));
        requestGiftCodes();
    }

    private void requestGiftCodes() {
        TwHttpUtils.getInstance()
                .postDATAS_URL()
                .addDo("gamecode")
                .addParams("uname", TwBaseInfo.gSessionObj.getUname())
                .isShowprogressDia(false, (Activity) context)
                .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                .addParams("from", "u8")
                .addParams("device_id", Util.getDeviceParams(getActivity().getBaseContext()))
                .addParams("userid", TwBaseInfo.gSessionObj.getUid())
                .build()
                .execute(new GiftCallback(this, GiftFragmentJBean.class));
    }
}
