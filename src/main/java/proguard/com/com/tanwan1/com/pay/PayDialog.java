/*
 * A payment confirmation dialog. It shows the order from its arguments, then lets the user pay
 * with WeChat or Alipay. A click saves the order locally and asks PayViewController to create an
 * order on a named channel. The controller calls back into startChannelPay, which opens a web
 * page, launches the Alipay app or shows a QR code. Results come back through EventBus
 * PayResultEvent, onActivityResult or a two-minute QR polling timer, and each of these feeds order
 * queries that end in onPaySuccess or onPayFailed. The flags wapStarted, payPending, qrMode and
 * polling decide whether a query is sent and whether its answer is acted on.
 */
package proguard.com.com.tanwan1.com.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import proguard.com.com.tanwan1.com.AliPayLauncher;
import proguard.com.com.tanwan1.com.eltator.PayViewController;
import proguard.com.com.tanwan5.TitleBarBuilder;
import proguard.com.com.tanwan6.LoadingDialog;

/**
 * The dialog is both the view holder and the click listener for the close button and both payment
 * rows. Its view model comes from provide(), which gives the controller a back reference to this
 * dialog.
 */
public class PayDialog extends AbsDialogFragmentViewController<PayViewController>
        implements View.OnClickListener
{

    // <editor-fold defaultstate="collapsed" desc="UI">

    public TextView serviceName;
    public TextView gameName;
    public LinearLayout wxLayout;
    public LinearLayout zfbLayout;
    public TextView price;
    public TextView gameHint;
    public PercentRelativeLayout normalLayout;
    public PercentRelativeLayout paySelectLayout;
    public LinearLayout payLayout;
    public ImageView closeButton;

    /* 二维码 */
    public LinearLayout qrLayout;
    public ImageView qrImage;
    public TextView qrSelect;
    public TextView qrServiceName;
    public TextView qrRoleName;
    public TextView qrGameHint;

    /* 通知 */
    public LinearLayout notifyLayout;
    public ImageView notifyImage;
    public TextView notifyText;
    public AnimationDrawable notifyAnim;

    public TextView priceDiscount;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Data">

    public String paymentChannel = "";
    public LoadingDialog loading;
    /**
     * Set once a web payment page has been opened. After that, queryOrder is allowed to reach the
     * server when the page returns.
     */
    public boolean wapStarted = false;
    /**
     * Set when a PayResultEvent with code 11 arrives, which also allows queryOrder to run.
     */
    public boolean payPending = false;
    /**
     * True when no payment app is installed and a QR code channel was requested. In this mode
     * onOrderQueried ignores query answers until polling becomes true.
     */
    public boolean qrMode = false;
    /**
     * Becomes true only in the poll timer's onFinish. This lets the last QR query result through
     * to the failure path.
     */
    public boolean polling;
    public CountDownTimer pollTimer;
    /**
     * Guards startChannelPay so that one dialog instance starts at most one payment. A second
     * controller callback only shows a toast.
     */
    public boolean payStarted = false;
    /**
     * Read from the "TWPayParams" argument in showOrder. When it is null, the dialog closes before
     * any button can be used.
     */
    public TWPayParams payParams;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Init">

    @Override
    public String getLayoutId() {
        return "eltator_dialog_pay_v2";
    }

    /**
     * Builds the title bar, locks the keys, registers for PayResultEvent, binds every view by its
     * resource name through TwUtils.addRInfo, and ends with showOrder. That last call needs all
     * the text views to be bound first.
     */
    @Override
    public void initView(View container) {
        TitleBarBuilder titleBarBuilder = new TitleBarBuilder(container);
        titleBarBuilder.showBack(false).setTitle("确认订单").showClose(true).showLine(false);
        // Resets the shared payment-callback flag each time a new pay dialog is built.
        Constants.ISPAYCALLBACK = false;
        // Intercepts keys so the dialog cannot be closed silently. Menu is swallowed, and Back
        // counts as a cancel. Any other key returns false and keeps its normal handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean result = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MENU:
                        result = true;
                        break;
                    // Back reports result code 33, the same cancel code the close button sends,
                    // before the dialog closes.
                    case KeyEvent.KEYCODE_BACK:
                        LogUtil.i("onkeydown");
                        SDKPlugin.getInstance().getPluginResultListener().onResult(33, "pay cancel"); // 支付取消
                        dismiss();
                        result = true;
                        break;
                }
                return result;
            }

        });

        // Registration makes onEventMainThread receive PayResultEvent on the main thread. It is
        // undone in dismiss and in onDestroyView.
        EventBus.getDefault().register(this);

        getDialog().setCanceledOnTouchOutside(false);

        notifyLayout = (LinearLayout) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_ll_notify"));
        notifyLayout.setVisibility(View.GONE);

        closeButton = (ImageView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_img_close"));
        closeButton.setOnClickListener(this);

        serviceName = (TextView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_tv_service_name"));
        gameName = (TextView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_tv_game_name"));
        wxLayout = (LinearLayout) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_ll_wxpay"));
        wxLayout.setOnClickListener(this);
        zfbLayout = (LinearLayout) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_ll_zfbpay"));
        zfbLayout.setOnClickListener(this);

        price = (TextView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_tv_price"));
        gameHint = (TextView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_tv_game_hint"));
        notifyText = (TextView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_tv_notify"));
        priceDiscount = (TextView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_tv_price_discount"));

        normalLayout = (PercentRelativeLayout) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_pll_normal"));
        paySelectLayout = (PercentRelativeLayout) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_ll_pay_select"));
        payLayout = (LinearLayout) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_ll_pay"));
        notifyImage = (ImageView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_img_notify"));
        qrRoleName = (TextView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_qr_role_name"));
        // The QR views stay hidden inside qrLayout until showQrCode swaps the layouts.
        bindQrViews(container);

        notifyAnim = (AnimationDrawable) getResources().getDrawable(TwUtils.addRInfo(getActivity(), "drawable", "eltator_pay_notify_anim"));

        // Must run last, because it writes the order details into the views bound above.
        showOrder(container);
    }

    private void bindQrViews(View container) {
        qrLayout = (LinearLayout) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_ll_qr"));
        qrImage = (ImageView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_qr_img"));
        qrSelect = (TextView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_qr_tv_select"));
        qrServiceName = (TextView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_qr_tv_service_name"));
        qrGameHint = (TextView) container.findViewById(TwUtils.addRInfo(getActivity(), "id", "eltator_dialog_pay_qr_tv_game_hint"));
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Implement">

    @Override
    public PayViewController provide() {
        return new PayViewController(this);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Callback">

    @Override
    public void onClick(View v) {
        // The global flag is set on every click, including close. dismiss clears it again.
        Constants.TWPAYDIALOGSHOWING = true;
        if (v == closeButton) {
            dismiss();
            SDKPlugin.getInstance().getPluginResultListener().onResult(33, "pay cancel"); // 支付取消
            Boom.endEvent("pay");
        } else if (v == wxLayout) {
            paymentChannel = "wx";
            payByWechat();
            // Each channel sends a purchase report with its own fixed gameroleid tag, after the
            // payment attempt has been started.
            reportPurchase("rolet");
        } else if (v == zfbLayout) {
            paymentChannel = "zfb";
            payByAlipay();
            reportPurchase("roleo");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        Constants.TWPAYDIALOGSHOWING = false;
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // This unregisters and stops polling again in case the view is destroyed without dismiss()
        // being called.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * EventBus calls this on the main thread by naming convention. Code 10 reports success,
     * deletes the stored order and closes the dialog, then falls through to the toast with "支付成功".
     * Code 11 starts a query with a loading indicator and returns without a toast. Codes 33 and
     * 10033 set the toast text. Any other code shows an empty message and closes.
     */
    public void onEventMainThread(PayResultEvent event) {
        LogUtil.i("onEventMainThread - PayResultEvent=" + event.getPayCode());
        String msg = "";
        Boom.put("pay", "PayResultEvent", new Gson().toJson(event));
        if (event.getPayCode() == 10) {
            msg = "支付成功";
            LogReportUtils.getDefault().onPayReport(payParams, paymentChannel, true);
            SDKPlugin.getInstance().getPluginResultListener().deleteDatabaseOrder(payParams);
            dismiss();
            Boom.endEvent("pay");
        } else if (event.getPayCode() == 11) {
            payPending = true;
            queryOrder(true);
            return;
        } else if (event.getPayCode() == 33) {
            msg = "支付取消";
        }

        // This is not part of the else-if chain above. Code 10033 takes its toast text from the
        // event itself.
        if (event.getPayCode() == 10033) {
            msg = event.getMsg();
        }
        ToastUtils.toastShow(getActivity(), msg);
        dismiss();
    }

    /**
     * Any returning activity, including the web pay page started with request 123, triggers a
     * loading query. The query only goes out if a payment flag is set, for example wapStarted
     * after a web payment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String activityResult = "网页支付回调 = " + requestCode + " " + resultCode;
        LogUtil.e(activityResult);
        // Uses the same tag as payByAlipay's 5-second click check, so the Alipay row is handled
        // again once the web page returns.
        IsFastClickUtils.setFastClickTrue("AliPayTag");
        queryOrder(true);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Core">

    /**
     * 显示订单信息并上报，缺少支付参数时关闭对话框
     */
    private void showOrder(View container) {
        // Runs only when a session id exists. The called method has an empty body.
        if (!TextUtils.isEmpty(TwBaseInfo.gSessionObj.getSessionid())) {
            onSessionAvailable();
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            payParams = (TWPayParams) bundle.getSerializable("TWPayParams");
        }

        // The checkout lifecycle hook and the order report both receive the same payParams object.
        if (payParams != null) {
            LogReportUtils.getDefault().onOrderReport(payParams);
            Intention intention = Intention.of()
                    .setObj(payParams);
            FrameworkLifecycleProxy.of()
                    .onCheckout(intention);

            serviceName.setText("[" + payParams.getServerName() + "]");
            gameName.setText(payParams.getRoleName());
            price.setText(payParams.getPrice() + "元");
            gameHint.setText(payParams.getProductName());
            payLayout.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("SDK_PURCHASE_ID", "12");
                jsonObject.put("ornum", payParams.getOrderID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sends the purchase report with id "12" and the order number, tied to the inflated
            // container.
            addViewInflateFinishReport(container, true, "SDK_PURCHASE", jsonObject);
        } else {
            // The state-loss variant is used because this runs inside view setup, where a normal
            // dismiss may fail. No order is reported in this case.
            dismissAllowingStateLoss();
            Boom.endEvent("pay", false, "TWPayParams is null");
        }
    }

    private void onSessionAvailable() {
    }

    // <editor-fold desc="Create Order">

    private void saveOrder() {
        // Serializes payParams and adds paymentChannel. If the JSON cannot be re-parsed, the
        // original JSON is saved without the channel. The Order row is keyed by payParams' order
        // id.
        String orderJson = JsonUtils.toJson(payParams);
        if (!TextUtils.isEmpty(orderJson)) {
            try {
                final JSONObject jsonObject = new JSONObject(orderJson);
                jsonObject.put("paymentChannel", paymentChannel);
                orderJson = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Order order = new Order();

            order.setOrderId(payParams.getOrderID());
            order.setPayParams(orderJson);

            OrderDbUtils.getDefault().saveOrderInfo(getActivity(), order);
        } else {
            TwLogUtils.w("payParams is null");
        }
    }

    /**
     * Ignores clicks that come within 300 ms of the last one. Without WeChat installed it asks for
     * "wxQr" and sets qrMode; otherwise it asks for "wxWap".
     */
    private void payByWechat() {
        if (IsFastClickUtils.isFastClick(300L)) {
            LogUtil.e("多次点击，返回...................");
            return;
        }
        saveOrder();
        if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {// 微信支付
            qrMode = true;
            submitOrder("wxQr");
        } else {
            submitOrder("wxWap");
        }
    }

    /**
     * Uses a 5-second throttle tagged "AliPayTag". Channel ids "1" and "68" and Eltator channels
     * choose "aliApp" or "aliQr". Other channels use "aliWap", or show a toast if Alipay is
     * missing.
     */
    private void payByAlipay() {
        if (IsFastClickUtils.isFastClick(5000L, "AliPayTag")) {
            LogUtil.e("多次点击，返回...................");
            return;
        }
        saveOrder();
        // Channel ids "1" and "68", or a Eltator channel, fall back to a QR code when Alipay is
        // missing. Other channels only show a toast in that case.
        if (TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("68") || ChannelControlManager.isEltator()) {
            if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
                qrMode = true;
                submitOrder("aliQr");
            } else {
                submitOrder("aliApp");
            }
        } else {
            final String packageName = "com.eg.android.AlipayGphone";
            if (!CommonFunctionUtils.isAppInstalled(getActivity(), packageName)) {
                ToastUtils.toastShow(getActivity(), "您的手机没有安装支付宝");
                // Calls the throttle with the same tag after the toast, so the user does not wait
                // 5 seconds for the next Alipay click to be handled.
                IsFastClickUtils.setFastClickTrue("AliPayTag");
            } else {
                submitOrder("aliWap");
            }
        }
    }

    /**
     * The controller is expected to answer through startChannelPay or onPayFailed, using the
     * current session's uid and user name.
     */
    private void submitOrder(String channel) {
        viewModel.createOrder(TwBaseInfo.gSessionObj.getUid(), TwBaseInfo.gSessionObj.getUname(), channel, payParams);
    }

    /**
     * Dispatches on the channel string the order was created with. QR channels show the code.
     * "wxWap" and "aliWap" open TwWebReActivity with request code 123, whose return lands in
     * onActivityResult. "aliApp" passes the app info string to AliPayLauncher. For any other
     * string nothing starts, yet payStarted stays true.
     */
    public void startChannelPay(String channel, RechargeWebJavaBean rechargeWebJavaBean) {
        if (payStarted) {
            ToastUtils.toastShow(getActivity(), "禁止重复发起支付，可重新进行下单");
            return;
        }
        payStarted = true;
        if ("wxQr".equals(channel)) {
            showQrCode(channel, rechargeWebJavaBean.getData().getQrCode());
        } else if ("aliQr".equals(channel)) {
            showQrCode(channel, rechargeWebJavaBean.getData().getQrCode());
        } else if ("wxWap".equals(channel)) {
            // Set before the activity starts, so the query in onActivityResult is allowed to run.
            wapStarted = true;
            Intent intent = new Intent(getActivity(), TwWebReActivity.class);
            intent.putExtra("bg", "wei");
            intent.putExtra("pay_url", rechargeWebJavaBean.getData().getPayUrl());
            startActivityForResult(intent, 123);
        } else if ("aliWap".equals(channel)) {
            wapStarted = true;
            Intent intent = new Intent(getActivity(), TwWebReActivity.class);
            intent.putExtra("bg", "alipay");
            intent.putExtra("pay_url", rechargeWebJavaBean.getData().getPayUrl());
            startActivityForResult(intent, 123);
        } else if ("aliApp".equals(channel)) {
            AliPayLauncher launcher = new AliPayLauncher(getActivity());
            launcher.launch(rechargeWebJavaBean.getData().getAppInfo());
        }
    }

    /**
     * Copies the server, role and product text from the normal layout into the QR views, then
     * checks the code. An empty code only shows a toast and leaves the layouts unchanged.
     * Otherwise it builds a colored HTML prompt with the price (price 6 gives "支付 6 元"), swaps to
     * qrLayout, loads the QR image and starts polling.
     */
    private void showQrCode(String channel, String qrCode) {
        String serviceName = this.serviceName.getText()
                .toString();
        qrServiceName.setText(serviceName);
        qrGameHint.setText(gameHint.getText()
                .toString());
        qrRoleName.setText(gameName.getText()
                .toString());

        if (TextUtils.isEmpty(qrCode)) {
            ToastUtils.toastShow(getActivity(), "获取二维码失败，请重试");
            return;
        }
        String selectText;
        if (channel.equals("wxQr")) {
            selectText = "使用<font color='#00d600'> 微信 </font>扫码，支付 <font color='#FFA201'>" + payParams.getPrice() + "</font> 元";
        } else {
            selectText = "使用<font color='#00a1f1'> 支付宝 </font>扫码，支付 <font color='#FFA201'>" + payParams.getPrice() + "</font> 元";
        }
        qrSelect.setText(Html.fromHtml(selectText));
        normalLayout.setVisibility(View.GONE);
        paySelectLayout.setVisibility(View.GONE);
        qrLayout.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);

        ImageLoader.getInstance(3, ImageLoader.Type.LIFO)
                .loadImage(qrCode, qrImage, true);
        // Reset before the timer starts, so the answers to the periodic queries are ignored until
        // the timer finishes.
        polling = false;
        startPollTimer();
    }

    // </editor-fold>

    // <editor-fold desc="Pay Result">

    public void onPaySuccess(QueryOrderResultBean bean) {
        // Shows the server's message from the query result, then reports code 10, fires the
        // purchase lifecycle hook, sends the pay report and deletes the stored order before
        // closing.
        ToastUtils.toastShow(getActivity(), bean.getErrorMessage());
        SDKPlugin.getInstance().getPluginResultListener().onResult(10, "pay success"); // 支付成功
        FrameworkLifecycleProxy.of()
                .onPurchase(Intention.of()
                        .setExt(paymentChannel)
                        .setObj(payParams));
        LogReportUtils.getDefault().onPayReport(payParams, paymentChannel, true);
        SDKPlugin.getInstance().getPluginResultListener().deleteDatabaseOrder(payParams);
        dismiss();
    }

    /**
     * Hides any global loading dialog first, then shows the code and message, reports code 11 and
     * closes the dialog.
     */
    public void onPayFailed(int code, String msg) {
        LoadingDialog.hide();
        ToastUtils.toastShow(getActivity(), "支付失败，错误码：" + code + "  " + msg);
        SDKPlugin.getInstance().getPluginResultListener().onResult(11, "pay fail"); // 支付失败
        dismiss();
    }

    private void queryOrder(boolean showLoading) {
        // Queries go out only once a payment is under way: a pending event, a started web
        // payment, or QR mode. Without one of these flags the call does nothing.
        if (payPending || wapStarted || qrMode) {
            viewModel.queryOrderStatus(payParams.getOrderID(), showLoading);
        }
    }

    /**
     * Acts when the answer is the final QR poll (polling true) or comes from a non-QR payment.
     * Earlier QR poll answers are dropped, and the timer keeps asking.
     */
    public void onOrderQueried(int status, String message, String orderId) {
        if (polling || !qrMode) {
            LogUtil.e("Payquery ret:" + status + ":" + message);
            // Rebuilds the same order JSON that saveOrder stored, with paymentChannel added, for
            // checkOrderResult. A parse failure leaves the plain JSON.
            String orderInfo = JsonUtils.toJson(payParams);
            try {
                final JSONObject jsonObject = new JSONObject(orderInfo);
                jsonObject.put("paymentChannel", paymentChannel);
                orderInfo = jsonObject.toString();
            } catch (JSONException e) {
            }
            //扫码模式下轮询计时结束后才走失败
            SDKPlugin.getInstance().getPluginResultListener().checkOrderResult(orderId.hashCode(), orderInfo);
            // Once the guard passes, every queried answer ends the dialog through the failure
            // path, whatever its status.
            onPayFailed(status, message);
        }
    }

    // </editor-fold>

    // <editor-fold desc="Other">

    private void reportPurchase(String s) {
        // Builds the click report with id "13", the order number and the channel tag passed in.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SDK_PURCHASE_ID", "13");
            jsonObject.put("ornum", payParams.getOrderID());
            jsonObject.put("gameroleid", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReportUtils.getDefault().onReport("SDK_PURCHASE", jsonObject);
    }

    // </editor-fold>

    // <editor-fold desc="Timer">

    private void startPollTimer() {
        // Lasts 120 s and ticks every 5 s, so about 24 silent queries are sent, each ignored by
        // onOrderQueried while polling is false. onFinish sets polling and sends one more query,
        // whose answer goes to onPayFailed. dismiss cancels the timer early.
        pollTimer = new CountDownTimer(120_000L, 5_000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                queryOrder(false);
            }

            @Override
            public void onFinish() {
                polling = true;
                queryOrder(false);
            }
        };
        pollTimer.start();
    }

    // </editor-fold>

    // </editor-fold>

}
