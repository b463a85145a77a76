/*
 * Shows the order confirmation dialog and drives one payment through it. initView binds views by
 * resource name and reads TWPayParams from the arguments. A WeChat or Alipay click saves the order
 * locally and asks the view model for one of five payment kinds (aliQr, aliApp, aliWap, wxQr,
 * wxWap). onRechargeResult then shows a QR code, opens a web pay page or starts the Alipay SDK.
 * Outcomes arrive as EventBus PayResultEvents, as the web page's activity result, or through a
 * polling timer; these call queryOrder, and the public onOrderSuccess and onPayQueryResult finish
 * the flow.
 */
package proguard.com.com.eltator3.com.com;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landebex.boom.Boom;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.activity.TwWebReActivity;
import com.eltator.gamesdk.base.AbsDialogFragmentViewController;
import com.eltator.gamesdk.eventbus.event.PayResultEvent;
import com.eltator.gamesdk.lifecycle.FrameworkLifecycleProxy;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.model.bo.Intention;
import com.eltator.gamesdk.net.image.ImageLoader;
import com.eltator.gamesdk.net.model.QueryOrderResultBean;
import com.eltator.gamesdk.net.model.RechargeWebJavaBean;
import com.eltator.gamesdk.sql.dao.Order;
import com.eltator.gamesdk.sql.utils.OrderDbUtils;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.CommonFunctionUtils;
import com.eltator.gamesdk.utils.Constants;
import com.eltator.gamesdk.utils.IsFastClickUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.TwLogUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.percent.PercentRelativeLayout;
import com.google.gson.Gson;
import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import proguard.com.com.eltator3.com.AlipayPayer;
import proguard.com.com.eltator3.payment.PaymentViewModel;
import proguard.com.com.eltator7.TitleBarHelper;
import proguard.com.com.eltator8.LoadingHelper;

public class PayDialog extends AbsDialogFragmentViewController<PaymentViewModel> implements View.OnClickListener {

    public TextView price;
    public TextView gameHint;
    public TextView discountPrice;
    public TextView gameName;
    public ImageView notifyImage;
    public TextView notifyText;
    public AnimationDrawable notifyAnim;
    public LinearLayout notifyLayout;
    public TextView serviceName;
    /**
     * Set once a web pay page is opened. Together with payFailed and qrMode, it is one of the
     * three flags that let queryOrder reach the server.
     */
    public boolean wapPayStarted = false;
    //支付出错
    public boolean payFailed = false;
    public ImageView closeButton;
    public LinearLayout wxPayButton;
    public LinearLayout aliPayButton;
    public LinearLayout payLayout;
    public TWPayParams payParams;
    public LoadingHelper payModel;
    public PercentRelativeLayout normalLayout;
    public PercentRelativeLayout qrSelectLayout;
    public LinearLayout qrContainer;
    public ImageView qrImage;
    public CountDownTimer countDownTimer;
    public TextView qrSelectTip;
    public TextView qrRoleName;
    public TextView qrServiceName;
    public TextView qrGameHint;
    /**
     * Holds "wx" or "zfb", set by onClick before the pay start. saveOrder, the reports and
     * checkOrderResult all copy it into the order data.
     */
    public String paymentChannel = "";
    /**
     * Set just before a QR order is requested and never cleared here, so polling stays allowed for
     * the rest of the dialog.
     */
    public boolean qrMode = false;
    /**
     * Stays false while a QR code is being polled. onPayQueryResult drops answers in QR mode until
     * the countdown's onFinish sets it.
     */
    public boolean qrLoaded;
    /**
     * Becomes true on the first onRechargeResult and is not reset here, so a dialog acts on one
     * payment answer; later answers only show a toast.
     */
    public boolean payRequested = false;

    private void startAliPay() {

        // The same "AliPayTag" is passed to setFastClickTrue by AlipayCallback, by
        // onActivityResult and by the missing-app branch below.
        if (IsFastClickUtils.isFastClick(5000, "AliPayTag")) {
            LogUtil.e("多次点击，返回...................");
            return;
        }
        // paymentChannel is already "zfb" at this point, so the saved JSON carries it.
        saveOrder();     //支付的时候在本地保一份
        // Channels "1", "68" and isEltator() fall back to a QR code when Alipay is missing. Other
        // channels require the app and use the WAP page.
        if (TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("68") || ChannelControlManager.isEltator()) {
            //如果是官方并没有安装支付宝, 走二维码
            String alipayPackageName = "com.eg.android.AlipayGphone";
            // Example: with channel "1" and no Alipay app, qrMode is set and "aliQr" is requested.
            // With the app installed, "aliApp" is requested, and onRechargeResult hands it to
            // AlipayPayer.
            if (!CommonFunctionUtils.isAppInstalled(getActivity(), alipayPackageName)) {
                qrMode = true;
                createOrder("aliQr");
            } else {
                createOrder("aliApp");
            }
        } else {
            // 渠道包自动打开默认WAP页面
            String alipayPackageName = "com.eg.android.AlipayGphone";
            if (!CommonFunctionUtils.isAppInstalled(getActivity(), alipayPackageName)) {
                ToastUtils.toastShow(getActivity(), "您的手机没有安装支付宝");
                // Gives the throttle tag back, because no order request was sent.
                IsFastClickUtils.setFastClickTrue("AliPayTag");
                return;
            }
            createOrder("aliWap");
        }
    }

    private void startWxPay() {
        // WeChat uses a 300 ms throttle without the Alipay tag and has no channel check. Without
        // the app it falls back to a QR code; otherwise it uses the web page.
        if (IsFastClickUtils.isFastClick(300)) {
            LogUtil.e("多次点击，返回...................");
            return;
        }
        saveOrder();
        String wxPackageName = "com.tencent.mm";
        if (!CommonFunctionUtils.isAppInstalled(getActivity(), wxPackageName)) {
            qrMode = true;
            createOrder("wxQr");
        } else {
            createOrder("wxWap");
        }
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_pay_v2";
    }
    @Override
    public void initView(View view) {
        new TitleBarHelper(view).setBackVisible(false)
                .setTitleText("确认订单").setTitleTextVisible(true).setTitleImageVisible(false);
        Constants.ISPAYCALLBACK = false;
        getDialog().setOnKeyListener(new DialogKeyListener(this));
        // Undone in both dismiss and onDestroyView. Registration is what lets onEventMainThread
        // receive the PayResultEvents posted by AlipayCallback.
        EventBus.getDefault().register(this);
        getDialog().setCanceledOnTouchOutside(false);
         // Each ID is resolved by name through TwUtils.addRInfo, so these names must exist among
         // the app's "id" resources.
         notifyLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_ll_notify"));
        notifyLayout.setVisibility(View.GONE);
        closeButton = (ImageView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_img_close"));
        closeButton.setOnClickListener(this);
        serviceName = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_tv_service_name"));
        gameName = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_tv_game_name"));
        wxPayButton = (LinearLayout) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_ll_wxpay"));
        wxPayButton.setOnClickListener(this);
        aliPayButton = (LinearLayout) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_ll_zfbpay"));
        aliPayButton.setOnClickListener(this);

        price = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_tv_price"));
        gameHint = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_tv_game_hint"));

        notifyText = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_tv_notify"));

        discountPrice = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_tv_price_discount"));
       normalLayout = (PercentRelativeLayout) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_pll_normal"));
        qrSelectLayout = (PercentRelativeLayout) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_ll_pay_select"));
        payLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_ll_pay"));
        notifyImage = (ImageView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_img_notify"));
        qrRoleName = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_qr_role_name"));
        // The QR widgets must be bound before showQrCode, which writes into them.
        bindQrViews(view);
        notifyAnim = (AnimationDrawable) getResources().getDrawable(TwUtils.addRInfo(getActivity(), "drawable", "eltator_pay_notify_anim"));
        // Runs last because it fills the text views bound above.
        initPayParams(view);
    }

    /**
     * Without arguments or a "TWPayParams" entry, the dialog closes and the "pay" event ends with
     * false before any report is sent. Otherwise it sends the order report and checkout hook,
     * fills the labels and sends an SDK_PURCHASE report with id "12".
     */
    private void initPayParams(View view) {

        if (!TextUtils.isEmpty(TwBaseInfo.gSessionObj.getSessionid())) {
            onPayStart();
        }
        Bundle bundle = getArguments();
        // payParams is assigned inside this condition, and every later method reads it.
        if (null == bundle || null == (payParams = (TWPayParams) bundle.getSerializable("TWPayParams"))) {
            dismissAllowingStateLoss();
            Boom.endEvent("pay",false, "TWPayParams is null");
            return;
        }
        LogReportUtils.getDefault().onOrderReport(this.payParams);
        FrameworkLifecycleProxy.of().onCheckout(Intention.of().setObj(this.payParams));
        // Example: server "S1" at price 6 shows as "[S1]" and "6元". showQrCode later copies these
        // labels into the QR view.
        serviceName.setText("[" + payParams.getServerName() + "]");
        gameName.setText(payParams.getRoleName());
        price.setText(payParams.getPrice() + "元");

        gameHint.setText(payParams.getProductName());
        payLayout.setVisibility(View.VISIBLE);
        JSONObject jo = new JSONObject();
        try {
            jo.put("SDK_PURCHASE_ID", "12");
            jo.put("ornum", payParams.getOrderID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addViewInflateFinishReport(view, true, "SDK_PURCHASE", jo);
    }

    /**
     * 上报角色信息
     *
     * @param type rolet 微信 ；roleo 支付宝 ；
     */
    private void reportPurchaseRole(String type) {

        // Same SDK_PURCHASE report as in initPayParams, but with id "13" and the type string
        // stored under gameroleid. onClick sends it after the pay attempt has started.
        JSONObject jo = new JSONObject();
        try {
            jo.put("SDK_PURCHASE_ID", "13");
            jo.put("ornum", payParams.getOrderID());
            jo.put("gameroleid", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogReportUtils.getDefault().onReport("SDK_PURCHASE", jo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs when TwWebReActivity (request 123) returns. The result code is not checked, so the
        // server is queried every time, and wapPayStarted lets queryOrder pass its gate.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("网页支付回调 = " + requestCode + " " + resultCode);
        IsFastClickUtils.setFastClickTrue("AliPayTag");
        queryOrder(true);
    }

    private void showQrCode(String paymentChanel, String qrUrl) {
        // The labels are copied before the URL check, so they are filled even when the QR fails to
        // load. An empty URL only shows a toast, and no countdown starts.
        String serviceName1 = serviceName.getText().toString();
        qrServiceName.setText(serviceName1);
        qrGameHint.setText(this.gameHint.getText().toString());
        qrRoleName.setText(gameName.getText().toString());
        if (TextUtils.isEmpty(qrUrl)) {
            ToastUtils.toastShow(getActivity(), "获取二维码失败，请重试");
            return;
        }
        // Example: "wxQr" at price 6 gives the WeChat text with a green name and an orange "6";
        // any other channel gets the Alipay text.
        String hintText = paymentChanel.equals("wxQr")
                ? "使用<font color='#00d600'> 微信 </font>扫码，支付 <font color='#FFA201'>" + payParams.getPrice() + "</font> 元"
                : "使用<font color='#00a1f1'> 支付宝 </font>扫码，支付 <font color='#FFA201'>" + payParams.getPrice() + "</font> 元";
        qrSelectTip.setText(Html.fromHtml(hintText));
        // Only the QR container stays visible.
        normalLayout.setVisibility(View.GONE);
        qrSelectLayout.setVisibility(View.GONE);
        qrContainer.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(qrUrl, qrImage, true);
        //TODO 加载失败提示
        qrLoaded = false;
        startCountDown();
    }

    private void startCountDown() {
        // Two minutes with a 5 s interval gives about 24 polls. onFinish then sets qrLoaded and
        // polls once more.
        countDownTimer = new DialogCountDownTimer(this, 2 * 60 * 1000, 5 * 1000);
        countDownTimer.start();
    }

    @Override
    public void onClick(View view) {
        // Set on every click, including close; dismiss clears it again.
        Constants.TWPAYDIALOGSHOWING = true;
        if (view == closeButton) {
            this.dismiss();
            // The cancel code is reported after dismiss, so the EventBus registration is already
            // gone by then.
            SDKPlugin.getInstance().getPluginResultListener().onResult(33, "pay cancel");
            Boom.endEvent("pay");
        } else if (view == wxPayButton) {
            this.paymentChannel = "wx";
            this.startWxPay();
            reportPurchaseRole("rolet");
        } else if (view == aliPayButton) {
            this.paymentChannel = "zfb";
            startAliPay();
            reportPurchaseRole("roleo");
        }
    }

    private void onPayStart() {
    }

    public void onPayError(int errorCode, String erromsg) {
        // Hides the loading indicator, shows the code and message, reports 11 "pay fail" and
        // closes the dialog.
        LoadingHelper.hide();
        ToastUtils.toastShow(getActivity(), "支付失败，错误码：" + errorCode + "  " + erromsg);
        SDKPlugin.getInstance().getPluginResultListener().onResult(11, "pay fail");
        dismiss();
    }

    public void onPayQueryResult(int retcode, String retmsg, String orderID) {
        // In QR mode, answers that arrive before the countdown ends are ignored, so the timer
        // keeps polling.
        if (!qrLoaded && qrMode) {
            return;
        }
        LogUtil.e("Payquery ret:" + retcode + ":" + retmsg);
        String paramString = JsonUtils.toJson(this.payParams);
        try {
            JSONObject object = new JSONObject(paramString);
            object.put("paymentChannel", this.paymentChannel);
            paramString = object.toString();
        } catch (JSONException e) {
        }
        // The order is keyed by orderID.hashCode(), so a null orderID throws here before
        // onPayError runs.
        SDKPlugin.getInstance().getPluginResultListener().checkOrderResult(
                orderID.hashCode(), paramString);
        this.onPayError(retcode, retmsg);
    }

    public void onOrderSuccess(QueryOrderResultBean mQueryOrderBean) {
        // Confirmed order: shows the server's message, reports code 10, and passes the channel to
        // the purchase hook and the pay report.
        ToastUtils.toastShow(getActivity(), mQueryOrderBean.getErrorMessage());
        SDKPlugin.getInstance().getPluginResultListener().onResult(10, "pay success");
        FrameworkLifecycleProxy.of().onPurchase(Intention.of().setExt(paymentChannel).setObj(this.payParams));
        LogReportUtils.getDefault().onPayReport(payParams, this.paymentChannel, true);
        // Uses the same params that saveOrder stored under this order ID.
        SDKPlugin.getInstance().getPluginResultListener().deleteDatabaseOrder(payParams);
        dismiss();
    }

    private void saveOrder() {

        // Stores the pay params JSON, with paymentChannel added, under the order ID in the local
        // order table. An empty serialization is only logged, and nothing is saved.
        String paramsStr = JsonUtils.toJson(this.payParams);
        if (TextUtils.isEmpty(paramsStr)) {
            TwLogUtils.w("payParams is null");
            return;
        }
        try {
            JSONObject object = new JSONObject(paramsStr);
            object.put("paymentChannel", this.paymentChannel);
            paramsStr = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Order orderInfo = new Order();
        orderInfo.setOrderId(this.payParams.getOrderID());
        orderInfo.setPayParams(paramsStr);
        OrderDbUtils.getDefault().saveOrderInfo(getActivity(), orderInfo);
    }

    private void queryOrder(boolean withCache) {
        // Queries only after a failure event, an opened web page or QR mode, so a direct aliApp
        // payment that has not failed sends nothing. withCache is true from onActivityResult and
        // the failure event, and false from the timer.
        if (payFailed || wapPayStarted || qrMode) {
            viewModel.queryPayResult(this.payParams.getOrderID(),withCache);
        }
    }

    private void bindQrViews(View view) {
        qrContainer = (LinearLayout) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_ll_qr"));
        qrImage = (ImageView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_qr_img"));
        qrSelectTip = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_qr_tv_select"));
        qrServiceName = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_qr_tv_service_name"));
        qrGameHint = (TextView) view.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_qr_tv_game_hint"));
    }

    @Override
    public void dismiss() {
        // Also stops the polling timer. Nulling the timer lets onDestroyView repeat the same
        // cleanup without touching a cancelled timer.
        super.dismiss();
        EventBus.getDefault().unregister(this);
        Constants.TWPAYDIALOGSHOWING = false;
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    private void createOrder(String channel) {
        // Uses the current session's uid and name. channel is one of the five kinds that
        // onRechargeResult branches on.
        viewModel.requestWapPay(TwBaseInfo.gSessionObj.getUid(), TwBaseInfo.gSessionObj.getUname(), channel, payParams);
    }

    public void onRechargeResult(String channel, RechargeWebJavaBean mRechargeResultBean) {
        if (payRequested) {
            ToastUtils.toastShow(getActivity(), "禁止重复发起支付，可重新进行下单");
            return;
        }
        payRequested = true;
        // Both QR kinds take the QR code from the response. Only showQrCode starts polling, and
        // polling is driven by the timer rather than by events.
        if ("wxQr".equals(channel)) {
            showQrCode(channel, mRechargeResultBean.getData().getQrCode());
        } else if ("aliQr".equals(channel)) {
            showQrCode(channel, mRechargeResultBean.getData().getQrCode());
        } else if ("wxWap".equals(channel)) {
            wapPayStarted = true;
            // Both web kinds open TwWebReActivity for request 123 with the pay URL; "bg" differs
            // by wallet. The return goes to onActivityResult.
            Intent intent1 = new Intent(getActivity(), TwWebReActivity.class);
            intent1.putExtra("bg", "wei");
            intent1.putExtra("pay_url", mRechargeResultBean.getData().getPayUrl());
            startActivityForResult(intent1, 123);
        } else if ("aliWap".equals(channel)) {
            wapPayStarted = true;
            Intent intent2 = new Intent(getActivity(), TwWebReActivity.class);
            intent2.putExtra("bg", "alipay");
            intent2.putExtra("pay_url", mRechargeResultBean.getData().getPayUrl());
            startActivityForResult(intent2, 123);
        } else if ("aliApp".equals(channel)) {
            // The app payment reports back through AlipayCallback, which posts to
            // onEventMainThread.
            AlipayPayer payer = new AlipayPayer(getActivity());
            payer.pay2(mRechargeResultBean.getData().getAppInfo());
        }
    }

    /**
     * Static helpers that DialogCountDownTimer uses to reach the qrLoaded field and the private
     * queryOrder.
     */
    public static boolean setQrLoaded(PayDialog payDialog, boolean paramBoolean) {
        payDialog.qrLoaded = paramBoolean;
        return paramBoolean;
    }

    public static void queryOrderFor(PayDialog dialog, boolean withCache) {
        dialog.queryOrder(withCache);
    }


    /**
     * EventBus calls this on the main thread because of the method name. Code 10 reports, deletes
     * the saved order, dismisses and ends "pay", then falls through to the toast and the second
     * dismiss. Code 11 sets payFailed and queries the server instead of closing. Codes 33 and
     * 10033 show a toast and close. Any other code shows an empty message and closes.
     */
    public void onEventMainThread(PayResultEvent event) {
        LogUtil.i("onEventMainThread - PayResultEvent="+event.getPayCode());
        // Records the whole event as JSON on the "pay" event.
        Boom.put("pay", "PayResultEvent", new Gson().toJson(event));

       String message="";
        if (event.getPayCode() == 10) {
            message="支付成功";
            LogReportUtils.getDefault().onPayReport(payParams, this.paymentChannel, true);
            SDKPlugin.getInstance().getPluginResultListener().deleteDatabaseOrder(payParams);
            dismiss();
            Boom.endEvent("pay");

        } else if (event.getPayCode() == 11) {
            payFailed = true;
            queryOrder(true);
            return;
        } else if (event.getPayCode() == 33) {
            message="支付取消";
        }else if (event.getPayCode() == 10033){
            message =event.getMsg();
        }

        ToastUtils.toastShow(getActivity(), message);
            dismiss();
    }


    @Override
    public void onDestroyView() {
        // Covers the case where the view is destroyed without dismiss, so the EventBus
        // registration and the timer do not outlive the view.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    @Override
    public PaymentViewModel provide() {
        // The dialog passes itself to the view model that createOrder and queryOrder call through
        // viewModel.
        return new PaymentViewModel(this);
    }
}
