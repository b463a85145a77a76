/*
 * Handles the notice list response by showing the host's red dot when any notice has read flag 0,
 * and hiding it otherwise.
 */
package proguard.com.com.tanwan1;

import android.view.View;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.NoticeBean;

import java.lang.reflect.Type;

/**
 * 根据公告是否有未读显示红点
 */
public class NoticeCallback extends Callback<NoticeBean> {

    public final UserCenterDialog host;

    public NoticeCallback(UserCenterDialog userCenterDialog, Type type) {
        super(type);
        this.host = userCenterDialog;
    }

    /**
     * On error, the dot keeps whatever visibility it had.
     */
    @Override
    public void onError(int msgCode, String msg) {
    }

    @Override
    public void onNext(NoticeBean noticeBean) {
        // Stops at the first unread notice; an empty list falls through and hides the dot.
        for (int i = 0; i < noticeBean.getData().size(); i++) {
            if (noticeBean.getData().get(i).getRead() == 0) {
                UserCenterDialog.getRedDotIcon(host).setVisibility(View.VISIBLE);
                return;
            }
        }
        UserCenterDialog.getRedDotIcon(host).setVisibility(View.GONE);
    }

}
