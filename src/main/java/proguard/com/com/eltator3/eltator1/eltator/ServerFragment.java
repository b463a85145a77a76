/*
 * Customer-service screen with up to three contact rows: an online web page, a phone number and a
 * QQ group. onCreateView reads the three values from InitBean JSON cached under "INITLOGINDATA".
 * It makes each row visible only when that row's value is non-empty. onClick opens the matching
 * target, and if starting the dialer or QQ intent throws, a toast is shown instead.
 */
package proguard.com.com.eltator3.eltator1.eltator;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.base.AbsFragmentController;
import com.eltator.gamesdk.base.AbsViewModel;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.List;

public class ServerFragment extends AbsFragmentController implements View.OnClickListener {
    public static final String TAG = "CustomerServiceFragment";
    public RelativeLayout onlineServiceLayout;
    public RelativeLayout phoneServiceLayout;
    public RelativeLayout qqGroupLayout;

    /**
     * Filled from the cache in onCreateView. Each stays null when absent, which leaves its row at
     * the layout's default visibility.
     */
    public String onlineServiceUrl;
    public String phoneNumber;
    public String qqGroupKey;

    @Override
    public void onClick(View v) {
        if (v == onlineServiceLayout) {
            Intent intent = new Intent(getActivity(), TwCommonWebActivity.class);
            // The web page opens in TwCommonWebActivity, with the address under the "url" extra.
            intent.putExtra("url", onlineServiceUrl);
            getActivity().startActivity(intent);

        } else if (v == phoneServiceLayout) {
            try {
                // ACTION_DIAL only fills in the dialer and does not place the call.
                // FLAG_ACTIVITY_NEW_TASK starts it as a new task.
                Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(telIntent);

                // startActivity has already thrown if no app handles the dial intent, so the catch
                // shows the toast. The handler query afterwards decides whether report "560" is
                // sent, which happens only when at least one handler exists.
                PackageManager pm = getActivity().getPackageManager();
                List<ResolveInfo> resolveInfos =pm.queryIntentActivities(telIntent,
                        PackageManager.MATCH_ALL);

                if(resolveInfos!=null && resolveInfos.size()>0){
                    LogReportUtils.getDefault().onIntervalReport("560");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                ToastUtils.toastShow(getActivity(), "该设备暂不支持电话功能");
            }



        } else if (v == qqGroupLayout) {
            try{
                Intent qqIntent = new Intent();
                // The key becomes the last parameter of an already-encoded URL. If no installed
                // app handles this scheme, startActivity throws and the catch shows a toast.
                Uri uri = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqGroupKey);
                qqIntent.setData(uri);
                getActivity().startActivity(qqIntent);
            }catch (Exception exception) {
                ToastUtils.toastShow(getActivity(), "未安装手Q或安装的版本不支持");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(TwUtils.addRInfo(getActivity(), "layout","eltator_fragment_customer_service"), container, false);
        onlineServiceLayout = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_rl_online_service"));
        phoneServiceLayout = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_rl_phone_service"));
        qqGroupLayout = view.findViewById(TwUtils.addRInfo(getActivity(), "id","eltator_rl_qq_group"));

        onlineServiceLayout.setOnClickListener(this);
        phoneServiceLayout.setOnClickListener(this);
        qqGroupLayout.setOnClickListener(this);

        // If getCustomer() returns null, the exception is printed and no row's visibility is
        // changed.
        try {
            String resultValue = (String) SPUtils.get(getActivity(), "INITLOGINDATA", "");
            if (!TextUtils.isEmpty(resultValue)) {
                InitBean initBean = JsonUtils.fromJson(resultValue, InitBean.class);
                if (initBean != null && initBean.getData() != null) {
                    onlineServiceUrl = initBean.getData().getCustomer().getOnkf();
                    phoneNumber = initBean.getData().getCustomer().getKft();
                    qqGroupKey = initBean.getData().getCustomer().getPyqn();
                }
            }

            if (!TextUtils.isEmpty(onlineServiceUrl)) {
                onlineServiceLayout.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneServiceLayout.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(qqGroupKey)) {
                qqGroupLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return view;
    }

    @Override
    public AbsViewModel provide() {
        return null;
    }
}
