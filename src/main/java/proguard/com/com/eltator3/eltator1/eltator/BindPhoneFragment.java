/*
 * Single-page phone binding screen. It inflates a layout holding a BindPhoneView, sets that view's
 * type to "4", and attaches a BindPhoneSuccessListener for completion. Tapping the back icon pops
 * the back stack.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.internal.usercenter.view.BindPhoneView;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 绑定手机号码，只有一个页面
 */
public class BindPhoneFragment extends AbsFragmentController implements View.OnClickListener {

    public ImageView backButton;
    public BindPhoneView bindPhoneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout", "eltator_fragment_bind_phone"), container, false);
        backButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_iv_back"));
        bindPhoneView = view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_bind_phone_view"));
        backButton.setOnClickListener(this);
        bindPhoneView.setType("4");
        bindPhoneView.setOnBindPhoneSuccessListener(new BindPhoneSuccessListener(this));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so clicks from other views never
        // reach here.
        if (v == backButton) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * No view model is supplied; the page does its work through BindPhoneView and its listener.
     */
    @Override
    public AbsViewModel provide() {
        return null;
    }
}
