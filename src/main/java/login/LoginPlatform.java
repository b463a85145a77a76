/*
 * Callbacks a login provider implements: starting WeChat login, setting up QQ login, forwarding
 * activity results and handling a login response.
 */
package login;

import android.app.Activity;
import android.content.Intent;

public interface LoginPlatform {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    //微信登录方式
    void doWxLogin(Activity activity);

    //登录响应
    void onLoginResult(String data);

    void initQqLogin(Activity activity);
}
