/*
 * Shows a customer-service tip whose button opens a service link in TwCommonWebActivity. The link
 * is read once, at construction, from the init JSON cached under "INITLOGINDATA" through SPUtils.
 * If the link cannot be found, the button only shows a toast.
 */
package proguard.com.com.eltator3.eltator.eltator.recovery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

public class ServiceTipView extends FrameLayout implements View.OnClickListener {

    public Button serviceButton;
    public String serviceUrl;

    public ServiceTipView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, TwUtils.addRInfo(context, "layout", "eltator_view_forget_password_sevice_tip"), this);
        serviceButton = findViewById(TwUtils.addRInfo(context, "id", "eltator_btn_service"));
        serviceButton.setOnClickListener(this);
        try {
            // The default of "" is used when nothing has been cached yet.
            String json = (String) SPUtils.get(context, "INITLOGINDATA", "");
            LogUtil.e("init json = " + json);
            InitBean initBean = JsonUtils.fromJson(json, InitBean.class);
            if (initBean != null) {
                // Any exception along this chain, such as missing data or customer objects, is
                // caught and logged, and serviceUrl stays null.
                serviceUrl = initBean.getData().getCustomer().getOnkf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == serviceButton) {
            // Null or empty both lead to the "no link configured" toast.
            if (TextUtils.isEmpty(serviceUrl)) {
                ToastUtils.toastShow(getContext(), "没配置客服链接");
            } else {
                Intent intent = new Intent(getContext(), TwCommonWebActivity.class);
                // The web activity receives the link under the "url" extra.
                intent.putExtra("url", serviceUrl);
                getContext().startActivity(intent);
            }
        }
    }
}
