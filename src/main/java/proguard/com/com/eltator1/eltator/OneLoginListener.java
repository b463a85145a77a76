package proguard.com.com.eltator1.eltator;

import com.eltator.gamesdk.onelogin.AbstractTwOneLoginListener;

/**
 * 一键登录监听
 */
public class OneLoginListener extends AbstractTwOneLoginListener {

}
