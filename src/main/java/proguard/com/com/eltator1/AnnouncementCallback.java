/*
 * Republishes the parsed NoticeBean from an announcement request on the default EventBus, so the
 * EventBus subscribers, not this callback, decide what happens with the notice.
 */
package proguard.com.com.eltator1;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.NoticeBean;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;

public class AnnouncementCallback extends Callback<NoticeBean> {
    public final AnnouncementDialog dialog;

    public AnnouncementCallback(AnnouncementDialog dialog, Type type) {
        super(type);
        this.dialog = dialog;
    }

    @Override
    public void onNext(NoticeBean response) {
        EventBus.getDefault().post(response);
    }

    @Override
    public void onError(int code, String msg) {
    }
}
