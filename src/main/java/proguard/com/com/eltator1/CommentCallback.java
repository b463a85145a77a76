/*
 * Handles a comment request result for a PayDialog. Success dismisses loading, toasts the server
 * message on the host's activity, reports code 10 with "pay success" through TWSDK, and then
 * closes the host. An error goes to PayDialog.showPayFailure.
 */
package proguard.com.com.eltator1;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.model.CommentHttpResult;
import com.eltator.gamesdk.statistics.util.ToastUtils;

import java.lang.reflect.Type;

import proguard.com.com.eltator8.LoadingHelper;

public class CommentCallback extends CallBackAdapter<CommentHttpResult> {
    public final PayDialog host;

    public CommentCallback(PayDialog host, Type type) {
        super(type);
        this.host = host;
    }

    @Override
    public void onError(int code, String message) {
        PayDialog.showPayFailure(host, message);
    }

    @Override
    public void onNext(CommentHttpResult data) {
        LoadingHelper.dismissLoading();
        ToastUtils.toastShow(host.getActivity(), data.getMsg());
        TWSDK.getInstance().onResult(10, "pay success");
        // The host is dismissed last, after its activity has already been used for the toast.
        host.dismiss();
    }
}
