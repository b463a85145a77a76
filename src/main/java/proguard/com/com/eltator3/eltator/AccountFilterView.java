package proguard.com.com.eltator3.eltator;

import com.eltator.gamesdk.net.model.LoginInfo;

import java.util.List;

/**
 * View of AccountFilterViewModel: shows the saved accounts the server still knows.
 */
public interface AccountFilterView {
    /**
     * @param accounts the server's answer, or null when the check failed
     */
    void refreshAccounts(List<LoginInfo> accounts);

    boolean isDestroyed();
}
