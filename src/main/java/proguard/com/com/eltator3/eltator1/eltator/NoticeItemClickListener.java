/*
 * Handles taps on notice rows. The tapped notice is opened in the built-in web activity using the
 * fragment's attached context, then a "notice_read" request carrying the user name and notice id
 * is sent. NoticeReadCallback handles the reply with the tapped item.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.model.NoticeBean;
import com.eltator.gamesdk.status.TwBaseInfo;

/**
 * 公告列表点击事件监听器
 */
public class NoticeItemClickListener implements AdapterView.OnItemClickListener {

    public final NoticeListFragment noticeFragment;

    public NoticeItemClickListener(NoticeListFragment noticeFragment) {
        this.noticeFragment = noticeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from whichever adapter the list holds, at the tapped position.
        NoticeBean.DataBean item = (NoticeBean.DataBean) parent.getAdapter().getItem(position);
        //跳转内置浏览器
        NoticeListFragment.getContext(noticeFragment).startActivity(new Intent(NoticeListFragment.getContext(noticeFragment), TwCommonWebActivity.class).putExtra("url", item.getURL()));
        //上报已读公告
        TwHttpUtils.getInstance()
                .postDATAS_URL()
                .addDo("notice_read")
                .addParams("uname", TwBaseInfo.gSessionObj.getUname())
                .addParams("notice_id", item.getNotice_id())
                .build()
                .execute(new NoticeReadCallback(this, BaseData.class, item));

    }
}
