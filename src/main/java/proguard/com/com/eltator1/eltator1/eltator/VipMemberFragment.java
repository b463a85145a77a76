/*
 * Shows a VIP member screen: the level name, growth progress and points still needed come from a
 * VipInfoBean passed in the fragment arguments, and the rights grid starts empty until showRights
 * supplies its items. The inflated view is cached in rootView, so views and listeners are wired
 * once, but bindVipInfo and viewModel.a() run on every onCreateView, including when the user comes
 * back from the rule page. Tapping a grid item toggles one shared explanation popup. Tapping the
 * rule text swaps this fragment's container for a web page fragment on the back stack. Tapping
 * back pops the back stack.
 */
package proguard.com.com.eltator1.eltator1.eltator;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.net.model.VipInfoBean;
import com.eltator.gamesdk.net.model.VipRightsBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.ArrayList;

import proguard.com.com.eltator1.eltator1.adapter.VipRightsAdapter;
import proguard.com.com.eltator1.eltator1.eltator1.ModifyPasswordController;

public class VipMemberFragment extends AbsFragmentController<ModifyPasswordController> implements View.OnClickListener {
    public View rootView;
    public ImageView backButton;
    public ProgressBar progressBar;
    public TextView levelText;
    public TextView progressText;
    public TextView vipRuleText;
    public GridView rightsGrid;
    public VipRightsAdapter rightsAdapter;
    /**
     * Re-read from the arguments on each onCreateView; onClick treats null, or null data, as
     * nothing to open.
     */
    public VipInfoBean vipInfo;

    /**
     * Created lazily on the first item tap and then reused for every item, so its width is fixed
     * by the grid width at that moment.
     */
    public PopupWindow explainPopup;


    /**
     * Argument key under which the caller must put a Serializable VipInfoBean.
     */
    public static final String VIP_INFO_KEY = "VipInfoBean";

    @Override
    public ModifyPasswordController provide() {
        return new ModifyPasswordController(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A non-null rootView means the view survived a back-stack return, so inflating, lookups
        // and listener setup are skipped.
        if (rootView == null) {
            rootView = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout", "eltator_fragment_vip_member"), container, false);
            backButton = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_back"));
            levelText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_vip"));
            progressText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_progress"));
            vipRuleText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_vip_rule"));
            progressBar = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_pb_vip"));
            rightsGrid = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_grid_view_vip_rights"));

            backButton.setOnClickListener(this);
            vipRuleText.setOnClickListener(this);

            setupRightsGrid();

        }
        bindVipInfo();
        // Runs on every creation of the view, not only the first, because it sits outside the
        // rootView check.
        viewModel.a();
        return rootView;
    }

    private void setupRightsGrid() {
        // The adapter starts with an empty list and is filled in place by showRights, so the grid
        // and its click listener never need rebinding.
        rightsAdapter = new VipRightsAdapter(getActivity(), new ArrayList<VipRightsBean.Data>());
        rightsGrid.setAdapter(rightsAdapter);
        rightsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e("position = " + position);
                // A tap while the popup is open only closes it; a second tap is needed to show the
                // tapped item's text.
                if (explainPopup != null && explainPopup.isShowing()) {
                    explainPopup.dismiss();
                    return;
                }
                // Position indexes the adapter's item list directly, so the list must be the one
                // the grid is displaying.
                showRightsExplain(view, position, rightsAdapter.getItems().get(position).getDesc());
            }
        });
    }

    private void bindVipInfo() {
        vipInfo = (VipInfoBean) getArguments().getSerializable(VIP_INFO_KEY);
        if (vipInfo != null && vipInfo.getData() != null) {
            levelText.setText("当前等级" + vipInfo.getData().getVipName());
            // The bar value is scaled by 100 and truncated, so 0.355 becomes 35.
            progressBar.setProgress((int) (vipInfo.getData().getBar() * 100));
            // Builds the "still need N growth points to reach level X" text from the two fields;
            // it stays unset when the data is missing.
            progressText.setText("还差" + vipInfo.getData().getVipUpNeed() + "成长值可升级到" + vipInfo.getData().getVipNextLevel());
        }

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            getFragmentManager().popBackStack();
        } else if (v == vipRuleText) {
            // Without loaded data there is no rule link, so the tap does nothing.
            if (vipInfo == null || vipInfo.getData() == null) {
                return;
            }
            String vipDesc = vipInfo.getData().getVipDesc();
            if (!TextUtils.isEmpty(vipDesc)) {
                String tag = "ChildPageWebViewFragment";

                View view = getView();
                // The new page goes into whatever container holds this fragment's view, found
                // through the view's parent id.
                ViewGroup parent = (ViewGroup) view.getParent();
                AbsFragmentController fragment = new ChildPageWebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", vipDesc);
                bundle.putString("title", "VIP规则");
                fragment.setArguments(bundle);
                // The back-stack entry makes back return here, and allowing state loss lets the
                // commit run even after the activity state was saved.
                getFragmentManager().beginTransaction().replace(parent.getId(), fragment)
                        .addToBackStack(tag).commitAllowingStateLoss();
            } else {
                // An empty or null link shows a toast, which says the VIP rights link is not
                // configured.
                ToastUtils.toastShow(getActivity(), "VIP权益链接没配置");
            }
        }
    }


    public void showRightsExplain(View parent, int position, String desc) {
        if (explainPopup == null) {
            View explainContentView = LayoutInflater.from(getActivity()).inflate(TwUtils.addRInfo(getActivity(),"layout","eltator_layout_vip_rights_explain"), null);
            // The popup is half the grid's width and as tall as its text.
            explainPopup = new PopupWindow(rightsGrid.getWidth() / 2,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            explainPopup.setContentView(explainContentView);
            explainPopup.setTouchable(true);
            explainPopup.setFocusable(true);
            explainPopup.setOutsideTouchable(true);
            explainPopup.setClippingEnabled(true);
            // A non-null background is what lets outside-touch dismissal work on older Android
            // releases.
            explainPopup.setBackgroundDrawable(new ColorDrawable());
        }

        // The content view is shared across taps, so only its text changes per item.
        TextView text = explainPopup.getContentView().findViewById(TwUtils.addRInfo(getActivity(),"id","eltator_tv_explain"));
        text.setText(desc);

        // Items beyond the first row show the explanation above the item
        if (position > 3) {
            // The popup is normally dropped below the item, and the offset lifts it by 2.4 item
            // heights: an item 100px tall gives y = -240, which puts the popup's top 140px above
            // the item's top.
            explainPopup.showAsDropDown(parent, 0, (int) (-parent.getHeight() * 2.4));
        } else {
            explainPopup.showAsDropDown(parent, 0, 0);
        }
    }


    public void showRights(VipRightsBean result) {
        // Null data leaves the current items, even an empty list, unchanged.
        if (result.getData() != null) {
            rightsAdapter.setItems(result.getData());
        }
    }

    public void showError(int code, String message) {
        // Code and message are joined by two spaces, so 1001 and "fail" give "1001  fail".
        ToastUtils.toastShow(getActivity(), code + "  " + message);
    }
}
