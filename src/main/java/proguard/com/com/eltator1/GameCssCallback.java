package proguard.com.com.eltator1;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.GetGameCssBean;

import java.lang.reflect.Type;

/**
 * Keeps the game's customer-service config (getGameCss) in RealNameDialog for its service
 * link; without it the link only shows its data-error toast.
 */
public class GameCssCallback extends Callback<GetGameCssBean> {
    public final RealNameDialog dialog;

    public GameCssCallback(RealNameDialog dialog, Type type) {
        super(type);
        this.dialog = dialog;
    }

    @Override
    public void onNext(GetGameCssBean getGameCssBean) {
        RealNameDialog.setCssBean(dialog, getGameCssBean);
    }
}
