/*
 * Fills each notice row with its date and title, then colors both by read state: 0 gets the unread
 * color, 1 gets the read color. Any other value sets no color, so the row keeps whatever color its
 * view already had. The base adapter calls bindItem, which hands off to bindNotice.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.eltator.gamesdk.net.model.NoticeBean;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.proguard.BaseListAdapter;
import proguard.com.com.proguard.ViewHolder;

/**
 * 公告列表适配器
 * <p>
 * 用于显示公告标题
 */
public class NoticeItemAdapter extends BaseListAdapter<NoticeBean.DataBean> {

    /**
     * The notice list that owns this adapter.
     */
    public final NoticeListFragment noticeFragment;

    public NoticeItemAdapter(NoticeListFragment noticeFragment, Context context, int layoutId) {
        super(context,layoutId);
        this.noticeFragment = noticeFragment;
    }
    
    /**
     * 绑定视图数据
     * <p>
     * 设置公告标题和时间
     * 根据公告的阅读状态显示不同的颜色
     * 
     * @param holder ViewHolder
     * @param bean 公告信息
     * @param position 公告项位置
     * @param view 公告项视图
     */
    public void bindNotice(ViewHolder holder, final NoticeBean.DataBean bean, final int position, View view) {
        holder.setText(TwUtils.addRInfo("id", "eltator_tv_time"), bean.getTdate());
        holder.setText(TwUtils.addRInfo("id", "eltator_tv_title"), bean.getTitle());
        // Both texts use the same color, and the position is logged with the state, e.g. 第2条消息未读
        // for an unread row at position 2.
        if (bean.getRead() == 0) {//未读
            Log.i("eltator", "第" + position + "条消息未读");
            holder.setTextColor(TwUtils.addRInfo("id", "eltator_tv_time"), 0xffff9a17);
            holder.setTextColor(TwUtils.addRInfo("id", "eltator_tv_title"), 0xffff9a17);
        } else if (bean.getRead() == 1) {//已读
            Log.i("eltator", "第" + position + "条消息已读");
            holder.setTextColor(TwUtils.addRInfo("id", "eltator_tv_time"), 0xff616161);
            holder.setTextColor(TwUtils.addRInfo("id", "eltator_tv_title"), 0xff616161);
        }

    }
    
    /**
     * 绑定公告项数据
     * 
     * @param holder ViewHolder
     * @param dataBean 公告信息
     * @param position 公告项位置
     * @param view 公告项视图
     */
    @Override
    public void bindItem(ViewHolder holder, NoticeBean.DataBean dataBean, final int position, View view) {
        // bindItem only hands the row to bindNotice.
        bindNotice(holder, dataBean, position, view);
    }
    
}
