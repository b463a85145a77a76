/*
 * VIP member center page. It shows the level, upgrade progress and remaining growth points from a
 * VipInfoBean in the fragment arguments, plus a grid of VIP rights that the view model is asked to
 * load. The first onCreateView inflates and wires a cached root view, and each call rebinds the
 * arguments and reloads the rights. showRights puts a loaded VipRightsBean into the grid adapter.
 * Tapping a right opens a shared PopupWindow with its description, and tapping the rule text opens
 * the rule URL in a ChildPageWebViewFragment on the back stack.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.net.model.VipInfoBean;
import com.eltator.gamesdk.net.model.VipRightsBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import proguard.com.com.eltator3.eltator1.adapter.VipRightsAdapter;
import proguard.com.com.eltator3.eltator1.account.VipRightsViewModel;

import java.util.ArrayList;

/**
 * VIP 会员中心，显示 VIP 等级，升级进度条，VIP 规则 和 特权
 */
public class VipInfoFragment extends AbsFragmentController<VipRightsViewModel> implements View.OnClickListener {

    public ImageView backButton;
    public View rootView;

    public TextView vipLevelText;          //VIP等级
    public TextView progressText;          //升级到下个等级还差的成长值
    public ProgressBar progressBar;

    public TextView vipRuleText;           //VIP规则，可点击

    public GridView rightsGrid;
    public PopupWindow explainPopup;

    public VipInfoBean vipInfo;            //VIP 进度条相关信息

    public VipRightsAdapter rightsAdapter;

    public static final String VIP_INFO_KEY = "VipInfoBean";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is reused when the fragment returns from the back stack, so inflation and
        // listener setup happen once while the bind and load below repeat.
        if (rootView == null) {
            rootView = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout", "eltator_fragment_vip_member"), container, false);
            backButton = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_back"));
            vipLevelText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_vip"));
            progressText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_progress"));
            vipRuleText = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_vip_rule"));
            progressBar = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_pb_vip"));
            rightsGrid = rootView.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_grid_view_vip_rights"));


            backButton.setOnClickListener(this);
            vipRuleText.setOnClickListener(this);
            initRightsGrid();
        }
        bindVipInfo();
        viewModel.loadVipRights();
        return rootView;
    }

    private void initRightsGrid() {
        rightsAdapter = new VipRightsAdapter(getActivity(), new ArrayList<VipRightsBean.Data>());
        rightsGrid.setAdapter(rightsAdapter);
        rightsGrid.setOnItemClickListener(new VipRightsItemClickListener(this));
    }

    /**
     * 绑定 VIP 等级和进度相关的信息
     */
    private void bindVipInfo() {
        // getArguments must be non-null here; a missing bean or null data leaves the texts and bar
        // as inflated.
        vipInfo = (VipInfoBean) getArguments().getSerializable(VIP_INFO_KEY);
        if (vipInfo != null && vipInfo.getData() != null) {
            vipLevelText.setText("当前等级" + vipInfo.getData().getVipName());
            // bar is scaled by 100 and truncated, so 0.357 sets a progress of 35.
            progressBar.setProgress((int) (vipInfo.getData().getBar() * 100.0f));
            progressText.setText("还差" + vipInfo.getData().getVipUpNeed() + "成长值可升级到" + vipInfo.getData().getVipNextLevel());
        }
    }

    public void showToast(int code, String msg) {
        ToastUtils.toastShow(getActivity(), code + "  " + msg);
    }

    public void showExplainPopup(View anchor, int position, String desc) {
        if (explainPopup == null) {
            View view = LayoutInflater.from(getActivity()).inflate(TwUtils.addRInfo(getActivity(), "layout", "eltator_layout_vip_rights_explain"), null);
            // Created on first use only; its width is half the grid width at that moment and does
            // not follow later grid size changes.
            explainPopup = new PopupWindow(rightsGrid.getWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            explainPopup.setContentView(view);
            explainPopup.setTouchable(true);
            // Focusable, with outside touch enabled and a background drawable set, so a tap
            // outside or the back key dismisses the popup.
            explainPopup.setFocusable(true);
            explainPopup.setOutsideTouchable(true);
            explainPopup.setClippingEnabled(true);
            explainPopup.setBackgroundDrawable(new ColorDrawable());
        }
        // The same content view is reused, so only the description text changes from item to item.
        TextView explainText = explainPopup.getContentView().findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_tv_explain"));
        explainText.setText(desc);
        // Items at position 4 and above open with a negative y offset of 2.4 anchor heights. For a
        // 100 px item that is -240, moving the popup 240 px up from the item's bottom edge.
        // Positions 0 to 3 drop straight below the item.
        if (position > 3) {
            explainPopup.showAsDropDown(anchor, 0, (int) (-anchor.getHeight() * 2.4));
        } else {
            explainPopup.showAsDropDown(anchor, 0, 0);
        }
    }

    public void showRights(VipRightsBean rights) {
        // A null data list is ignored and the grid keeps its current items.
        if (rights.getData() != null) {
            rightsAdapter.setItems(rights.getData());
        }
    }

    public static PopupWindow getExplainPopup(VipInfoFragment fragment) {
        return fragment.explainPopup;
    }

    public static VipRightsAdapter getRightsAdapter(VipInfoFragment fragment) {
        return fragment.rightsAdapter;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            getFragmentManager().popBackStack();
        } else if (v == vipRuleText) {
            // With no bean or no data, tapping the rule text does nothing.
            if (vipInfo != null && vipInfo.getData() != null) {
                String vipRuleUrl = vipInfo.getData().getVipDesc();
                if (!TextUtils.isEmpty(vipRuleUrl)) {
                    // The web page replaces this fragment in the same container, found through the
                    // parent of this fragment's view, and the back-stack entry lets back return
                    // here.
                    ViewGroup parent = (ViewGroup) getView().getParent();
                    ChildPageWebViewFragment fragment = new ChildPageWebViewFragment();
                    Bundle args = new Bundle();
                    args.putString("url", vipRuleUrl);
                    args.putString("title", "VIP规则");
                    fragment.setArguments(args);
                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // state has been saved, though the change can then be lost on restore.
                    getFragmentManager().beginTransaction().replace(parent.getId(), fragment).addToBackStack("ChildPageWebViewFragment").commitAllowingStateLoss();
                } else {
                    ToastUtils.toastShow(getActivity(), "VIP权益链接没配置");
                }
            }
        }
    }

    @Override
    public VipRightsViewModel provide() {
        return new VipRightsViewModel(this);
    }
}
