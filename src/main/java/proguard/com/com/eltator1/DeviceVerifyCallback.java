/*
 * Parses the device-verification response for DeviceAuthDialog. A ret of 1 calls the listener's
 * onAuthSuccess and closes the dialog. Any other ret shows the server's msg, while transport
 * failures and parse errors produce no visible result.
 */
package proguard.com.com.eltator1;

import com.eltator.gamesdk.net.http.CommomCallBack;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.statistics.util.ToastUtils;

import org.json.JSONObject;

public class DeviceVerifyCallback extends CommomCallBack {
    public final DeviceAuthDialog dialog;

    public DeviceVerifyCallback(DeviceAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int code, String message) {

    }

    @Override
    public void onSucceed(String result, String request, TwHttpRequest twHttpRequest) {
        try {
            JSONObject responseJson = new JSONObject(result);
			int ret = responseJson.optInt("ret");
            if (ret == 1) {
                // With no listener set, a successful verification leaves the dialog open.
                if (DeviceAuthDialog.getListener(dialog) != null) {
                    DeviceAuthDialog.getListener(dialog).onAuthSuccess();
                    dialog.dismiss();
                }
            } else {
                ToastUtils.toastShow(dialog.getActivity(), responseJson.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
