/*
 * Shows the account-deletion notice and sends the deletion request. The title, body text, success
 * message and whether the bottom area is shown all come from a JSON string cached in SPUtils.
 * Confirm passes the session's uid and sessionid to DeleteAccountViewModel, which provide builds
 * around this fragment. showErrorToast and showDeleteSuccessDialog are public so results can be
 * reported back. The success dialog's only button is handled by LogoutConfirmListener.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.base.dialog.TwCommomDialog;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import proguard.com.com.eltator3.eltator1.account.DeleteAccountViewModel;

public class DeleteAccountFragment extends AbsFragmentController<DeleteAccountViewModel> implements View.OnClickListener {

    public ImageView backButton;
    public TextView contentTitleView, contentTextView;
    public RelativeLayout bottomLayout;
    public Button cancelButton;
    public Button confirmButton;
    /**
     * Message for the success dialog. It stays null if the cache is missing or has no logout
     * detail.
     */
    public String commitText;

    public void showErrorToast (int code, String msg) {
        // The code comes before the message, so code 1001 with "fail" shows "错误码：1001  fail".
        ToastUtils.toastShow(getActivity(), "错误码：" + code + "  " + msg);
    }

    public void showDeleteSuccessDialog(BaseDataV2 bean) {
        // Any menu dialog found under the tag "HomeMenuDialogFragment" is closed first. The
        // success dialog cannot be cancelled, so the user can leave it only through its button.
        DialogFragment homeMenuDialog = (DialogFragment) getActivity().getFragmentManager().findFragmentByTag("HomeMenuDialogFragment");
        if(homeMenuDialog!=null){
            homeMenuDialog.dismiss();
        }

        TwCommomDialog.getDefault()
                .setDiaCancelable(false)
                .setContent(commitText)
                .setShowOneBtn(true)
                .setLeftBtnText("确 定")
                .setLiftClickListener(new LogoutConfirmListener(this))
                .show(getActivity().getFragmentManager(), "deleteSuccess");
    }

    @Override
    public  void onClick(View v) {
        if(v == backButton || v == cancelButton){
            getFragmentManager().popBackStack();
        }else if(v == confirmButton){
            // uid and sessionid are read at click time from TwBaseInfo.gSessionObj, which must
            // already be set.
            viewModel.deleteAccount(TwBaseInfo.gSessionObj.getUid(),
                    TwBaseInfo.gSessionObj.getSessionid());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout", "eltator_fragment_delete_account"), container, false);
        backButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_iv_back"));
        contentTitleView = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_tv_content_title"));
        contentTextView = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_tv_content"));
        bottomLayout = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_rl_bottom"));
        cancelButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_btn_cancel"));
        confirmButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_btn_ok"));
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        // The cached JSON is parsed only when it is non-empty, and each level is null-checked.
        // Missing data leaves the layout's default texts and visibility.
        String initBeforeJson = (String)SPUtils.get(getActivity(),"initbeforebean数据","");
        if(!TextUtils.isEmpty(initBeforeJson)){
            InitBeforeBean initBeforeBean = JsonUtils.fromJson(initBeforeJson,InitBeforeBean.class);
            if(initBeforeBean != null && initBeforeBean.getData() != null && initBeforeBean.getData().getLogoutDetail() != null){
                contentTitleView.setText(initBeforeBean.getData().getLogoutDetail().getGameTitle());
                contentTextView.setText(initBeforeBean.getData().getLogoutDetail().getGameText());
                commitText = initBeforeBean.getData().getLogoutDetail().getCommitText();
                // Type 1 hides the bottom area, and any other value shows it.
                if(initBeforeBean.getData().getLogoutDetail().getType() == 1){
                    bottomLayout.setVisibility(View.GONE);
                }else{
                    bottomLayout.setVisibility(View.VISIBLE);
                }

            }
        }
        return view;
    }

    @Override
    public DeleteAccountViewModel provide() {
        // Each call builds a new view model that holds this fragment.
        return new DeleteAccountViewModel(this);
    }
}
