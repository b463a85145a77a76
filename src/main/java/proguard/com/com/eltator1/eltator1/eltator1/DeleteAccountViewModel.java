/*
 * Deletes the current account for DeleteAccountFragment using the account password and an SMS
 * code. The loading indicator shows while the request runs and is hidden when either callback
 * runs. The fragment then gets onDeleteSuccess or showError, but only if it still exists and has
 * not been destroyed.
 */
package proguard.com.com.eltator1.eltator1.eltator1;

import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.data.source.access.AccessRepository;
import com.eltator.gamesdk.data.source.access.Contract;
import com.eltator.gamesdk.net.model.BaseDataV2;

import proguard.com.com.eltator1.eltator1.eltator.DeleteAccountFragment;

/**
 * 注销账号操作逻辑
 */
public class DeleteAccountViewModel extends AbsViewModel<DeleteAccountFragment> {

    public DeleteAccountViewModel(DeleteAccountFragment view) {
        super(view);
    }

    @Override
    public boolean isActive() {
        return view.get() != null && !view.get().isDestroyed();
    }

    /**
     * 删除账号
     *
     * @param password   账号密码
     * @param smsCode    短信验证码
     */
    public void deleteAccount(String password, String smsCode) {
        // The fragment is dereferenced unchecked, so deletion must be started while it is
        // attached.
        view.get().setLoadingIndicator(true);
        AccessRepository.provide().deleteAccount(password, smsCode, new Contract.OnCommonCallback() {
            @Override
            public void onDataNotAvailable(int code, String msg) {
                // A reply after destruction is dropped, and the indicator is left to the destroyed
                // fragment.
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().showError(code, msg);
                }
            }

            @Override
            public void onRequestSuccess(BaseDataV2 bean) {
                if (isActive()) {
                    view.get().setLoadingIndicator(false);
                    view.get().onDeleteSuccess(bean);
                }
            }
        });
    }

}
