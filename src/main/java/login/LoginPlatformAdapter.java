/*
 * Empty LoginPlatform implementation, so subclasses override only the callbacks they need. Every
 * method here does nothing.
 */
package login;

import android.app.Activity;
import android.content.Intent;

public class LoginPlatformAdapter implements LoginPlatform{
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void doWxLogin(Activity activity) {

    }

    @Override
    public void onLoginResult(String data) {

    }

    @Override
    public void initQqLogin(Activity activity) {

    }
}
