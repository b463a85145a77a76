/*
 * Lists the user's gift bags and lets the user claim a gift code. The root view is inflated once
 * and reused. Each onCreateView rebuilds the adapter, attaches an item click listener and requests
 * the list with a progress dialog. Both requests post to the data URL with the session's user
 * name, session id and user id, the device parameters and from=u8. GiftListCallback and
 * GiftCodeCallback handle the replies. Other classes use the static accessors, which take the
 * fragment as an argument, to reach the adapter and the private request methods.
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

import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GiftCodeJBean;
import com.eltator.gamesdk.net.model.GiftDatas;
import com.eltator.gamesdk.net.model.GiftFragmentJBean;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.proguard.BaseListAdapter;

public class GiftBagFragment extends Fragment {
  public ListView listView;
  public Context context;
  public BaseListAdapter<GiftDatas> adapter;
  public View rootView;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.context = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
    if (rootView == null) {
      rootView = inflater.inflate(TwUtils.addRInfo("layout", "eltator_fragment_gift_bag"), null);
    }

    // A reused root view may still be attached to its old container, so it is removed from that
    // container before being returned again.
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }

    initList();
    return rootView;
  }

  private void initList() {
    listView = (ListView) rootView.findViewById(TwUtils.addRInfo("id", "eltator_lv_gift_bag"));
    if (listView != null) {
      // Turns off the fading edges along the list's top, bottom and sides.
      listView.setVerticalFadingEdgeEnabled(false);
      listView.setHorizontalFadingEdgeEnabled(false);
    }
    adapter = new GiftAdapter(this, context,
            TwUtils.addRInfo("layout", "eltator_item_gift_bag"));
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new GiftItemClickListener2(this));
    requestGiftList(true);
  }

  /**
   * Returns the adapter as a raw type. It is a new adapter after every onCreateView.
   */
  public static BaseListAdapter getAdapter(GiftBagFragment fragment) {
    return fragment.adapter;
  }

  /**
   * Static bridge to the private claim request.
   */
  public static void requestGiftCode(GiftBagFragment fragment, GiftDatas giftDatas) {
    fragment.requestGiftCode(giftDatas);
  }

  /**
   * Static bridge to the private list request, with the choice of whether to show a progress
   * dialog.
   */
  public static void requestGiftList(GiftBagFragment fragment, boolean showprogressDia) {
    fragment.requestGiftList(showprogressDia);
  }

  /** 礼包列表数据 * */
  private void requestGiftList(boolean showprogressDia) {
    // The first load passes true, so a progress dialog is shown. context is cast to Activity, so
    // it relies on onAttach having stored the host activity.
    TwHttpUtils.getInstance()
        .postDATAS_URL()
        .addDo("gamecode")
        .addParams("uname", TwBaseInfo.gSessionObj.getUname())
        .isShowprogressDia(showprogressDia, (Activity) context)
        .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
        .addParams("from", "u8")
        .addParams("device_id", Util.getDeviceParams(getActivity().getBaseContext()))
        .addParams("userid", TwBaseInfo.gSessionObj.getUid())
        .build()
        .execute(new GiftListCallback(this, GiftFragmentJBean.class));
  }

  /** 请求礼包领取数据 * */
  private void requestGiftCode(final GiftDatas giftDatas) {
    // The user name is sent under "username" here, not "uname" as in the list request. The gift's
    // hd value is added, and the GiftDatas is also handed to GiftCodeCallback together with this
    // fragment.
    TwHttpUtils.getInstance()
        .postDATAS_URL()
        .addDo("get_gamecode")
        .addParams("username", TwBaseInfo.gSessionObj.getUname())
        .isShowprogressDia(true, getActivity())
        .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
        .addParams("from", "u8")
        .addParams("hd", giftDatas.getHd())
        .addParams("device_id", Util.getDeviceParams(getActivity().getBaseContext()))
        .addParams("userid", TwBaseInfo.gSessionObj.getUid())
        .build()
        .execute(new GiftCodeCallback(this, GiftCodeJBean.class, giftDatas));
  }
}
