/*
 * Lazily created singleton whose loginPlatform, by default, only logs each login call and performs
 * no login.
 */
package login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class LoginManager {

    /**
     * Public and non-final, so callers can replace it with a working LoginPlatform such as
     * WeChatQqLoginAdapter.
     */
    public LoginPlatform loginPlatform = new LoginPlatformAdapter() {

        @Override
        public void onLoginResult(String data) {
            Log.i("eltator", "toGetWXOpenid");
        }


        @Override
        public void initQqLogin(Activity context) {

            Log.i("eltator", "initQqAndQxLogin");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Log.i("eltator", "onQQActivityResult");
        }

        @Override
        public void doWxLogin(Activity context) {
            Log.i("eltator", "doWXLogin");
        }


    };


    private static LoginManager instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance =new LoginManager();
        }
        return instance;
    }

}
