/*
 * Shows a static rules page from a layout resolved by name. Its only behavior is the back button,
 * which pops the fragment back stack. It needs no state or view model.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.utils.TwUtils;

public class IntegralRuleFragment extends AbsFragmentController implements View.OnClickListener {
    public ImageView backButton;

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout","eltator_fragment_integral_rule"), container, false);
        backButton = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_iv_back"));
        backButton.setOnClickListener(this);
        return view;
    }

    @Override
    public AbsViewModel provide() {
        // No view model is used, so provide returns null.
        return null;
    }
}
