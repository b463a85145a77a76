package proguard.com.com.eltator3.eltator1.eltator;

import android.util.Log;

import com.eltator.gamesdk.eventbus.event.RedPointShowEvent;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.model.NoticeBean;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;

/**
 * 公告阅读回调
 * <p>
 * 用于接收公告阅读是否成功
 * 并发送公告阅读状态更新事件
 */
public class NoticeReadCallback extends Callback<BaseData> {

    /**
     * 公告点击监听器
     */
    public final NoticeItemClickListener listener;

    /**
     * 公告信息
     */
    public final NoticeBean.DataBean notice;

    /**
     * 构造函数，设置回调参数
     * 
     * @param listener 公告列表项点击监听器
     * @param classOfT 数据类
     * @param bean 公告信息
     */
    public NoticeReadCallback(NoticeItemClickListener listener, Type classOfT, NoticeBean.DataBean bean) {
        // The response type goes to the base callback. The click listener passes BaseData.class.
        super(classOfT);
        this.listener = listener;
        this.notice = bean;
    }

    /**
     * 请求成功回调方法
     * <p>
     * 显示成功上报日志
     * 并发送红点显示事件和通知公告列表更新
     * 
     * @param baseData 基础数据
     */
    @Override
    public void onNext(BaseData baseData) {
        // Runs only after the server accepted the read report. On failure onError does nothing, so
        // no event is posted and the list is not redrawn.
        Log.i("eltator","已读消息上报成功 : " + notice.getNotice_id());
        //发送红点显示事件
        EventBus.getDefault().post(new RedPointShowEvent("0"));
        //通知公告列表
        if (NoticeListFragment.getAdapter(listener.noticeFragment) != null) {
            // Redraws the notice list. getAdapter returns null before setupListView has run, which
            // is why it is checked first.
            NoticeListFragment.getAdapter(listener.noticeFragment).notifyDataSetChanged();
        }
    }

    /**
     * 出错处理
     * @param code 错误码
     * @param error 错误信息
     */
    @Override
    public void onError(int code, String error) {

    }
}
