/*
 * Fills CustomerServiceFragment when its game customer-service data arrives, working through the
 * fragment's static accessors. On success it stops the loading animation, stores the bean, shows
 * the buttons and sets the unread marker. On error it shows the message as a toast and in the
 * fragment's customer text, and makes that layout visible.
 */
package proguard.com.com.tanwan1;

import android.view.View;

import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.model.GetGameCssBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;

import java.lang.reflect.Type;

import proguard.com.com.eltator1.CustomerServiceFragment;

public class GameCssCallback2 extends Callback<GetGameCssBean> {
    public final CustomerServiceFragment hostFragment;

    public GameCssCallback2(CustomerServiceFragment customerServiceFragment, Type type) {
        super(type);
        this.hostFragment = customerServiceFragment;
    }

    @Override
    public void onNext(GetGameCssBean getGameCssBean) {
        CustomerServiceFragment.getLoadingAnimation(this.hostFragment).stop();
        CustomerServiceFragment.setGameCss(this.hostFragment, getGameCssBean);
        CustomerServiceFragment.showButtons(this.hostFragment);
        CustomerServiceFragment.setGameCss(this.hostFragment, getGameCssBean);
        // The marker is only changed when the fragment has that view. An onkf_unread of 1 shows it
        // and returns early; any other value hides it.
        if (CustomerServiceFragment.getNewMessageText(this.hostFragment) != null) {
            if (getGameCssBean.getData().getOnkf_unread() == 1) {
                CustomerServiceFragment.getNewMessageText(this.hostFragment).setVisibility(View.VISIBLE);
                return;
            }
            CustomerServiceFragment.getNewMessageText(this.hostFragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The loading animation is stopped here too, so the error text is shown without a running
        // spinner.
        ToastUtils.toastShow(this.hostFragment.getActivity(), msg);
        CustomerServiceFragment.getLoadingAnimation(this.hostFragment).stop();
        CustomerServiceFragment.getCustomerText(this.hostFragment).setText(msg);
        CustomerServiceFragment.getCustomerLayout(this.hostFragment).setVisibility(View.VISIBLE);
    }
}
