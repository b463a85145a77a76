package proguard.com.com.eltator3.eltator1.eltator;

import android.content.Context;
import android.view.View;

import com.eltator.gamesdk.net.model.PayRecordBean;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.proguard.BaseListAdapter;
import proguard.com.com.proguard.ViewHolder;

/**
 * 充值记录适配器类
 * 用于管理和展示充值记录数据
 */
public class PayRecordAdapter extends BaseListAdapter<PayRecordBean.Data.Record> {

    /**
     * 充值记录片段引用
     */
    public final RechargeRecordFragment fragment;

    /**
     * 构造方法
     *
     * @param rechargeRecordFragment 充值记录片段
     * @param context               应用上下文
     * @param layoutResId           列表项布局资源ID
     */
    public PayRecordAdapter(RechargeRecordFragment rechargeRecordFragment, Context context, int layoutResId) {
        super(context, layoutResId);
        // Kept so resource ids can be looked up through the fragment's activity.
        this.fragment = rechargeRecordFragment;
    }

    /**
     * 绑定充值记录数据
     *
     * @param holder     ViewHolder实例
     * @param record     充值记录数据
     * @param position   数据项位置
     * @param view       对应的视图
     */
    public void bindRecord(ViewHolder holder, final PayRecordBean.Data.Record record, final int position, View view) {
        // Ids are looked up by name through the fragment's activity. getActivity returns null once
        // the fragment is detached.
        holder.setText(TwUtils.addRInfo(fragment.getActivity(), "id", "eltator_tv_product_name"), record.getProductName());
        holder.setText(TwUtils.addRInfo(fragment.getActivity(), "id", "eltator_tv_time"), record.getPayTime());
        // The money value is shown as returned, after a ￥ sign; for example, 6 becomes ￥6.
        holder.setText(TwUtils.addRInfo(fragment.getActivity(), "id", "eltator_tv_price"), "￥" + record.getMoney());
    }

    /**
     * 绑定数据项到ViewHolder
     *
     * @param holder     ViewHolder实例
     * @param record     数据对象
     * @param position   数据项位置
     * @param view       对应的视图
     */
    @Override
    public void bindItem(ViewHolder holder, PayRecordBean.Data.Record record, int position, View view) {
        bindRecord(holder, record, position, view);
    }
}
