/*
 * Notice request callback tied to a PayDialog: a failure's message is shown as a short toast on
 * the host's activity, while onNext takes no action on a received NoticeBean.
 */
package proguard.com.com.eltator1;

import android.widget.Toast;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.NoticeBean;

import java.lang.reflect.Type;

public class NoticeCallback3 extends Callback<NoticeBean> {
    public final PayDialog host;

    public NoticeCallback3(PayDialog host, Type type) {
        super(type);
        this.host = host;
    }

    @Override
    public void onError(int code, String message) {
        Toast.makeText(host.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(NoticeBean data) {
    }
}
