/*
 * Shows the signed-in user's gift list and lets them claim a gift code from it. The list is
 * fetched from the server into a generic row adapter. Each row's button is enabled or disabled
 * from the gift's claimed flag and remaining count. Tapping the button posts a code request; on
 * success the list is reloaded without a progress dialog, the gift is posted on the event bus and
 * the code is shown in a dialog. Tapping a row opens the gift's detail dialog. onAttach must run
 * before onCreateView, because the adapter and the list request both use the stored context.
 */
package proguard.com.com.proguard;

import static com.eltator.gamesdk.utils.TwUtils.addRInfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GiftCodeJBean;
import com.eltator.gamesdk.net.model.GiftDatas;
import com.eltator.gamesdk.net.model.GiftFragmentJBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.status.TwBaseInfo;
import de.greenrobot.event.EventBus;

public class GiftBagFragment extends Fragment {
    /**
     * Set in onAttach. The adapter uses it, and loadGiftList casts it to Activity for the progress
     * dialog.
     */
    public Context context;
    /**
     * Kept across onCreateView calls so the same view tree is reused instead of inflated again.
     */
    public View rootView;
    public ListView listView;
    /**
     * Rebuilt by every initViews call; the gift list response replaces its data.
     */
    public BaseListAdapter<GiftDatas> adapter;

    public GiftBagFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflates only the first time; on later calls the cached tree is returned again.
        if (rootView == null) {

            rootView = inflater.inflate(addRInfo("layout", "eltator_fragment_gift_bag"),
                    null);

        }

        // A View can have only one parent, so it is detached from any earlier container before
        // being returned for reuse.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, even with a cached root, so each call builds a new adapter
        // and fetches the list again.
        initViews();
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }


    private void initViews() {
        listView = (ListView) rootView.findViewById(addRInfo("id", "eltator_lv_gift_bag"));
        if (listView != null) {
            listView.setVerticalFadingEdgeEnabled(false);// 取消竖直渐变边框
            listView.setHorizontalFadingEdgeEnabled(false);// 取消水平渐变边框
        }

         // bindItem is called per row with that row's GiftDatas and binds the texts, the icon and
         // the claim button.
         adapter = new BaseListAdapter<GiftDatas>(context,
                addRInfo("layout", "eltator_item_gift_bag")) {
            @Override
            public void bindItem(final ViewHolder holder, final GiftDatas gift, int position, View itemView) {
                holder.setText(addRInfo("id", "eltator_tv_gift_name"), gift.getName());
                holder.setText(addRInfo("id", "eltator_main_text_content"), gift.getContent());
                holder.setText(addRInfo("id", "eltator_tv_gift_surplus"), "剩余量:" + gift.getNum());
                holder.setText(addRInfo("id", "eltator_tv_gift_deadline"), "截止日期:" + gift.getE_date());
                holder.setImageUrl(addRInfo("id", "eltator_gift_gameicon"), gift.getImg());
                // The claimed flag is checked first, so a gift with had == 1 and num "0" shows the
                // claimed label. num is compared as a string, so only the exact text "0" counts as
                // none left.
                if (gift.getHad() == 1) {
                    holder.setText(addRInfo("id", "eltator_btn_getgift"), "已领取");
                    holder.setEnabled(addRInfo("id", "eltator_btn_getgift"), false);

                } else if (gift.getNum().equals("0")) {
                    holder.setText(addRInfo("id", "eltator_btn_getgift"), "已领完");
                    holder.setEnabled(addRInfo("id", "eltator_btn_getgift"), false);

                } else {
                    holder.setText(addRInfo("id", "eltator_btn_getgift"), "领取");
                    holder.setEnabled(addRInfo("id", "eltator_btn_getgift"), true);

                }
                // The listener is set again on each bind, so on a reused row view the captured
                // gift is the row's current one.
                holder.setOnClickListener(addRInfo("id", "eltator_btn_getgift"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The report is sent before the request, so it is logged even if the
                        // request fails.
                        LogReportUtils.getDefault().onIntervalReport("430");
                        requestGiftCode(gift);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                LogReportUtils.getDefault().onIntervalReport("420");

                                                // The row's gift is read from the adapter at the
                                                // tapped position, then passed to the detail dialog.
                                                final GiftDatas giftDatas = (GiftDatas) parent.getAdapter().getItem(position);
                                                GiftContentDialog giftContentDialog = new GiftContentDialog(giftDatas);
                                                giftContentDialog.show(getFragmentManager(), "twGiftContentDialog");
                                            }
                                        }
        );

        // Shows a progress dialog for this first load; the reload after a claim passes false.
        loadGiftList (true);
    }

    /**
     * Builds the get_gamecode request from the session's user name, session id and user id, plus
     * the gift's hd and the device parameters, with a progress dialog on the activity.
     */
    private void requestGiftCode(final GiftDatas gift) {
        //请求连接
        TwHttpUtils.getInstance().postDATAS_URL().addDo("get_gamecode")
                .addParams("username", TwBaseInfo.gSessionObj.getUname())
                .isShowprogressDia(true, getActivity())
                .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                .addParams("from", "u8")
                .addParams("hd", gift.getHd())
                .addParams("device_id", Util.getDeviceParams(getActivity().getBaseContext()))
                .addParams("userid", TwBaseInfo.gSessionObj.getUid())
                .build().execute(new Callback<GiftCodeJBean>(GiftCodeJBean.class) {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Server or network errors only show a toast; the list is left as it was.
                ToastUtils.toastShow(getActivity(), errorMsg);
            }

            @Override
            public void onNext(GiftCodeJBean giftCodeJBean) {

                // If the fragment has been detached, only the event bus is notified.
                if (getActivity() == null) {
                    EventBus.getDefault().post(gift);
                    return;
                }

                // Reloads the list so the claimed row's button and remaining count show the
                // server's new state.
                loadGiftList(false);

                Log.i("giftDatas", giftCodeJBean.getCode());

                // Passes the claimed gift object to any event bus subscribers.
                EventBus.getDefault().post(gift);

                // The code from the response is shown in its own dialog.
                final GiftCodeDialog giftCodeDialog = new GiftCodeDialog(giftCodeJBean.getCode());
                giftCodeDialog.show(getFragmentManager(), "twGetGiftCodeDialog");

            }
        });
    }


    /**
     * isShow controls only the progress dialog; the request parameters are the same either way.
     */
    private void loadGiftList(boolean isShow) {
        TwHttpUtils.getInstance().postDATAS_URL().addDo("gamecode")
                .addParams("uname", TwBaseInfo.gSessionObj.getUname())
                .isShowprogressDia(isShow,(Activity)context)
                .addParams("phpsessid", TwBaseInfo.gSessionObj.getSessionid())
                .addParams("from", "u8")
                .addParams("device_id", Util.getDeviceParams(getActivity().getBaseContext()))
                .addParams("userid", TwBaseInfo.gSessionObj.getUid())
                .build().execute(new Callback<GiftFragmentJBean>(GiftFragmentJBean.class) {

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Uses the global context, not this fragment's activity.
                Toast.makeText(TwBaseInfo.gContext,errorMsg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(GiftFragmentJBean giftFragmentJBeen) {
                    // Replaces the whole adapter data with the response list.
                    adapter.setData(giftFragmentJBeen.getData());

            }
        });
    }

}
