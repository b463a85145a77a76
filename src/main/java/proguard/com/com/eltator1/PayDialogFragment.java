/*
 * Payment dialog fragment. initView reads TWPayParams from the arguments, fills the price and text
 * blocks from the params' JSON extension, and reports the checkout. A click on the WeChat or
 * Alipay row sets paymentChannel, stores the order locally and starts payment, setting
 * wapPayStarted or qrPayFallback. Those flags, plus payUnconfirmed, decide whether
 * queryOrderStatus really queries, which happens on an activity result or a code-11
 * PayResultEvent, with OrderQueryCallback taking the response. Other PayResultEvent codes end the
 * flow with a toast and dismiss, and dismiss also cancels the polling timer. Static methods expose
 * fields and private methods to other classes.
 */
package proguard.com.com.eltator1;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.base.dialog.WeakDialog;
import com.eltator.gamesdk.data.source.payment.PaymentRepository;
import com.eltator.gamesdk.eventbus.event.PayResultEvent;
import com.eltator.gamesdk.lifecycle.FrameworkLifecycleProxy;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.model.bo.Intention;
import com.eltator.gamesdk.net.image.ImageLoader;
import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.sql.dao.Order;
import com.eltator.gamesdk.sql.utils.OrderDbUtils;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.CommonFunctionUtils;
import com.eltator.gamesdk.utils.Constants;
import com.eltator.gamesdk.utils.IsFastClickUtils;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CustomNestRadioGroup;
import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import proguard.com.com.eltator3.com.AlipayPayer;
import proguard.com.com.eltator8.LoadingHelper;

/**
 * 支付弹出对话框
 */

public class PayDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public RadioButton wechatRadio;
    public RadioButton alipayRadio;

    /**
     * 选择微信、支付宝支付布局
     */
    public LinearLayout wxPayLayout, zfbPayLayout;
    /**
     * Set in initView from the arguments; order ids, reports and the stored order all read it, so
     * it must be non-null after initView.
     */
    public TWPayParams payParams;
    public InitBean initBean;
    public ImageView closeIcon;
    public TextView serviceNameText, gameNameText, priceText, gameHintText;
    public LinearLayout notifyLayout;
    public TextView notifyText;
    public LinearLayout payTypeLayout, priceLayout, payLayout;
    public ImageView notifyIcon;
    public AnimationDrawable notifyAnimation;
    public LinearLayout roleInfoLayout;
    public LoadingHelper loadingHelper;
    //支付方式选择

    public RadioButton heepayRadio;
    public CustomNestRadioGroup payRadioGroup;
    public Button checkPayButton;
    /**
     * Reset to false each time a QR image is loaded; other classes read and write it through
     * isQrShown and setQrShown.
     */
    public boolean qrShown;
    /**
     * Holds "wx" or "zfb" after a row click and stays empty until then; it is written into the
     * stored order's JSON.
     */
    public String paymentChannel = "";
    /**
     * Set when a WeChat launch starts, or an Alipay launch with the app installed; one of three
     * flags that let queryOrderStatus run.
     */
    public boolean wapPayStarted = false;
    /**
     * Set when the needed wallet app is missing and QR payment is used instead; it also lets
     * queryOrderStatus run.
     */
    public boolean qrPayFallback = false;
    /**
     * Set by a PayResultEvent with code 11 so the follow-up query is not skipped.
     */
    public boolean payUnconfirmed = false;

    public String channelTag = "aliHbPay";
    /**
     * Polling countdown created by startQueryCountdown; dismiss cancels it and clears the
     * reference.
     */
    public CountDownTimer queryTimer;

    public LinearLayout autoPayTypeLayout;

    public TextView qrTipText, choosePayText;
    public LinearLayout qrLayout;
    public ImageView qrImage;
    public TextView discountText; //优惠信息提示

    // 供同包回调类访问的静态方法
    public static RadioButton getAlipayRadio(PayDialogFragment fragment) {
        return fragment.alipayRadio;
    }

    /**
     * Returns the value it stored, so a caller can assign and use the channel in one expression.
     */
    public static String setPaymentChannel(PayDialogFragment fragment, String channel) {
        fragment.paymentChannel = channel;
        return channel;
    }

    /**
     * Goes through launchAliPay, so the 5-second fast-click guard and the order saving still
     * apply.
     */
    public static void startAliPay(PayDialogFragment fragment, AlipayPayer aliPayer, String alipay_bid) {
        fragment.launchAliPay(aliPayer, alipay_bid);
    }

    public static void startOrderQuery(PayDialogFragment fragment, boolean isShowLoading) {
        fragment.queryOrderStatus(isShowLoading);
    }

    public static String getPaymentChannel(PayDialogFragment fragment) {
        return fragment.paymentChannel;
    }

    public static void notifyPayFailed(PayDialogFragment fragment, String dsc) {
        fragment.onPayFailed(dsc);
    }

    /**
     * Returns the stored value, mirroring setPaymentChannel.
     */
    public static boolean setQrShown(PayDialogFragment fragment, boolean shown) {
        fragment.qrShown = shown;
        return shown;
    }

    public static TextView getNotifyText(PayDialogFragment fragment) {
        return fragment.notifyText;
    }

    public static void reportPurchase(PayDialogFragment fragment, String channel) {
        fragment.reportRolePurchase(channel);
    }

    public static boolean isQrShown(PayDialogFragment fragment) {
        return fragment.qrShown;
    }

    public static TWPayParams getPayParams(PayDialogFragment fragment) {
        return fragment.payParams;
    }

    public static boolean isQrPayFallback(PayDialogFragment fragment) {
        return fragment.qrPayFallback;
    }

    public static RadioButton getHeepayRadio(PayDialogFragment fragment) {
        return fragment.heepayRadio;
    }

    public static RadioButton getWechatRadio(PayDialogFragment fragment) {
        return fragment.wechatRadio;
    }

    /**
     * Runs onWechatClick without setting paymentChannel, unlike the click handler, so the saved
     * order carries whatever channel is current.
     */
    public static void startWechatPay(PayDialogFragment fragment) {
        fragment.onWechatClick();
    }

    public static LinearLayout getNotifyLayout(PayDialogFragment fragment) {
        return fragment.notifyLayout;
    }

    public static ImageView getNotifyIcon(PayDialogFragment fragment) {
        return fragment.notifyIcon;
    }

    public static AnimationDrawable getNotifyAnimation(PayDialogFragment fragment) {
        return fragment.notifyAnimation;
    }


    @Override
    public void dismiss() {
        /**
         * 关闭当前支付界面并停止查单倒计时
         */
        super.dismissAllowingStateLoss();
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state; the global showing flag is then cleared.
        Constants.TWPAYDIALOGSHOWING = false;
        if (queryTimer != null) {
            queryTimer.cancel();
            queryTimer = null;
        }
    }

    @Override
    public String getLayoutId() {
        // The base class receives a layout name rather than a resource id.
        return "eltator_dialog_pay";
    }

    @Override
    public void initView(View mDialogView) {
        Bundle mBundle = getArguments();
        // Without arguments holding a TWPayParams the dialog closes at once; everything in this
        // branch relies on payParams being non-null.
        if (mBundle != null && (payParams = (TWPayParams) mBundle.getSerializable("TWPayParams")) != null) {
            // Resets the global pay-callback flag for this new payment.
            Constants.ISPAYCALLBACK = false;
            // The key listener and the EventBus registration happen only on the valid-params path;
            // onDestroyView undoes the registration.
            getDialog().setOnKeyListener(new PayFragmentKeyListener(this));
            EventBus.getDefault().register(this);
            getDialog().setCanceledOnTouchOutside(false);
            //body提示内容布局
            notifyLayout = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_ll_notify"));
            //支付方式布局
            payTypeLayout = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_ll_pay_select"));
            //金额布局
            priceLayout = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_ll_price"));
            //支付布局
            payLayout = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_ll_pay"));


            // INVISIBLE rather than GONE keeps the notice row's space in the layout.
            notifyLayout.setVisibility(View.INVISIBLE);
            notifyText = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_tv_notify"));
            notifyIcon = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_iv_pay_notify"));
            // The cast requires the named drawable to be an AnimationDrawable.
            notifyAnimation = (AnimationDrawable) getResources().getDrawable(
                    TwUtils.addRInfo("drawable", "eltator_pay_notify_anim"));


            // 有登陆后才向后台请求文字广播
            if (!TextUtils.isEmpty(TwBaseInfo.gSessionObj.getUname())) {
                loadMarqueeNotice();
            }


            closeIcon = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
            closeIcon.setOnClickListener(this);

            serviceNameText = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_tv_service_name"));
            serviceNameText.setOnClickListener(this);
            gameNameText = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_tv_game_name"));
            priceText = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_tv_price"));
            gameHintText = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_tv_game_hint"));
            wxPayLayout = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_ll_wxpay"));
            wxPayLayout.setOnClickListener(this);
            zfbPayLayout = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_ll_zfbpay"));
            // 扫码支付
            qrLayout = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_ll_qr"));

            zfbPayLayout.setOnClickListener(this);
            roleInfoLayout = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_ll_roleinfo"));
            qrImage = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_iv_qr"));
            qrTipText = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_tv_select_qr"));

            choosePayText = mDialogView.findViewById(TwUtils.addRInfo("id", "tvChoosePay"));

            gameNameText.setVisibility(View.GONE);
            // The order report and the checkout notification are sent once per opened dialog,
            // before the extension is parsed.
            LogReportUtils.getDefault().onOrderReport(payParams);
            FrameworkLifecycleProxy.of().onCheckout(Intention.of().setObj(payParams));

            autoPayTypeLayout = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_ll_pay_type_auto"));
            ExtensionBean extensionBean = JsonUtils.fromJson(payParams.getExtension(), ExtensionBean.class);
            // When parsing yields null, the three text views keep their layout defaults.
            if (extensionBean != null) {
                priceText.setText(extensionBean.getBody_block());
                gameHintText.setText(extensionBean.getDesc_block());
                serviceNameText.setText(extensionBean.getTitle_block());
            }

            discountText = mDialogView.findViewById(TwUtils.addRInfo("id", "eltator_tv_price_discount"));
            // The discount view may be absent from the layout, hence the null check. Example:
            // has_discount 1 shows discount_label and replaces the price text with
            // after_discount_money; any other value hides the label and keeps body_block as the
            // price.
            if (discountText != null) {
                if (extensionBean != null && extensionBean.getHas_discount() == 1) {
                    discountText.setVisibility(View.VISIBLE);
                    discountText.setText(extensionBean.getDiscount_label());
                    priceText.setText(extensionBean.getAfter_discount_money());
                } else {
                    discountText.setVisibility(View.GONE);
                }
            }

            //正常
            payLayout.setVisibility(View.VISIBLE);
            autoPayTypeLayout.setVisibility(View.GONE);

            //上报SDK页面弹出
            JSONObject jsonObject = new JSONObject();
            try {
                // Uses purchase id "12", while reportRolePurchase sends "13" under the same
                // SDK_PURCHASE event, both with the order number.
                jsonObject.put("SDK_PURCHASE_ID", "12");
                jsonObject.put("ornum", payParams.getOrderID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            addViewInflateFinishReport(mDialogView, true, "SDK_PURCHASE", jsonObject);
        } else {
            dismissAllowingStateLoss();
        }

    }

    /**
     * 查询支付订单状态
     */
    private void queryOrderStatus(final boolean isShowLoading) {
        // 调用查单接口
        if (payUnconfirmed || wapPayStarted || qrPayFallback) {
            // Reached only when payUnconfirmed, wapPayStarted or qrPayFallback is set; otherwise
            // the call does nothing. The loading dialog exists only when isShowLoading is true, so
            // OrderQueryCallback may get null for it, together with the flag and the order id.
            final WeakDialog loading = isShowLoading ? LoadingDialogHelper.showLoadingDialog(
                    getActivity(), "支付结果查询中", false) : null;

            final String orderID = payParams.getOrderID();
            PaymentRepository.provide().query(orderID, new OrderQueryCallback(this, isShowLoading, loading, orderID));
        }

    }


    private void saveOrderToDb() {
        // Serializes payParams, adds paymentChannel and stores the result keyed by order id. If
        // the JSON step throws, the plain serialized params are stored without the channel.
        String extension = JsonUtils.toJson(payParams);
        try {
            JSONObject json = new JSONObject(extension);
            json.put("paymentChannel", paymentChannel);
            extension = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Order order = new Order();
        order.setOrderId(payParams.getOrderID());
        order.setPayParams(extension);
        OrderDbUtils.getDefault().saveOrderInfo(getActivity(), order);
    }

    /**
     * 发起支付宝支付
     *
     * @param aliPayer   支付宝支付实体
     * @param alipay_bid 支付宝bid
     */
    private void launchAliPay(final AlipayPayer aliPayer, final String alipay_bid) {
        // A repeat tap within 5000 ms under the AliPayTag key returns early; onActivityResult and
        // the missing-app branch call setFastClickTrue on the same key.
        if (IsFastClickUtils.isFastClick(5000, "AliPayTag")) {
            LogUtil.e("多次点击，返回...................");
            return;
        }
        // The order is saved before the app check, so it is stored even when the launch then
        // stops.
        saveOrderToDb();
        boolean isAliTab = false, isAliQr = false;
        boolean isAliInstalled = CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone");
        // Channels "1" and "68", and builds where isEltator() holds, fall back to QR when Alipay is
        // absent. Other channels require the app and stop with a toast.
        if (TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("68") || ChannelControlManager.isEltator()) {
            // Example: channel "1" without the app sets isAliQr and qrPayFallback; with the app
            // neither local flag is set, so the last branch below only shows the loading dialog.
            if (!isAliInstalled) {
                isAliQr = true;
                qrPayFallback = true;
            }
        } else {
            // Example: any other channel with the app installed takes the isAliTab path; without
            // it the method toasts and returns before any flag is set.
            if (isAliInstalled) {
                isAliTab = true;
            } else {
                ToastUtils.toastShow(getActivity(), "您的手机没有安装支付宝");
                IsFastClickUtils.setFastClickTrue("AliPayTag");
                return;
            }
        }
        // With the app installed, the query after returning from Alipay must not be skipped.
        if (isAliInstalled) wapPayStarted = true;
        if (isAliQr) showStartingPayment("aliQr");
        else if (isAliTab) showStartingPayment("heepay_alipay");
        else LoadingDialogHelper.showLoadingDialog(getActivity(), "正在启动支付", true);
    }

    /**
     * 发起微信支付
     *
     * @param payType 支付类型
     */
    private void launchWxPay(String payType) {
        // Setting wapPayStarted lets the later order query run.
        wapPayStarted = true;
        showStartingPayment(payType);
    }

    private void showStartingPayment(String payType) {
        LoadingDialogHelper.showLoadingDialog(getActivity(), "正在启动支付", true);
    }

    private void showQrCode(String payType, String url) {
        // An empty URL only shows a toast, leaving the layout and polling untouched.
        if (TextUtils.isEmpty(url)) {
            //获取二维码失败
            ToastUtils.toastShow(getActivity(), "获取二维码失败，请重试");
        } else {
            if (payType.equals("wxQr")) {
                qrTipText.setText("使用微信扫一扫，快速支付");
            } else {
                qrTipText.setText("使用支付宝扫一扫，快速支付");
            }

            // Swaps the chooser, pay and auto-pay sections for the QR section.
            payTypeLayout.setVisibility(View.GONE);
            qrLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
            autoPayTypeLayout.setVisibility(View.GONE);

            ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(url, qrImage, true);
            qrShown = false;

            // 开始轮询查单
            startQueryCountdown();
        }
    }

    private void startQueryCountdown() {
        // Example: 120 × 1000 = 120000 ms total with 5000 ms ticks, so CodeCountDownTimer ticks
        // about 24 times before finishing.
        queryTimer = new CodeCountDownTimer(this, 120 * 1000, 5 * 1000);
        queryTimer.start();
    }

    @Override
    public void onClick(View v) {
        // Marks the dialog as showing on each click; dismiss and onDestroyView clear it.
        Constants.TWPAYDIALOGSHOWING = true;
        if (v == closeIcon) {
            // Close button: dismiss first, then report code 33 "pay cancel" to the plugin
            // listener.
            dismiss();
            SDKPlugin.getInstance().getPluginResultListener().onResult(33, "pay cancel");
        } else if (v == wxPayLayout) {
            // The channel is set before the launch so that saveOrderToDb records it.
            paymentChannel = "wx";
            onWechatClick();
            // Purchase report tags are "rolet" for the WeChat row and "roleo" for the Alipay row,
            // sent in the gameroleid field.
            reportRolePurchase("rolet");
        } else if (v == zfbPayLayout) {
            paymentChannel = "zfb";
            launchAliPay(new AlipayPayer(getActivity()), "alipay_aop");
            reportRolePurchase("roleo");
        }
    }


    /**
     * Uses a 300 ms debounce with no key, then saves the order. When the WeChat package is missing
     * it sets qrPayFallback and launches "wxQr"; otherwise it launches "wap_xw".
     */
    private void onWechatClick() {
        if (IsFastClickUtils.isFastClick(300)) {
            LogUtil.e("多次点击，返回...................");
            return;
        }
        saveOrderToDb();
        if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
            qrPayFallback = true;
            launchWxPay("wxQr");
        } else {
            launchWxPay("wap_xw");
        }
    }


    /**
     * Ends a failed payment: clears loading, toasts dsc, reports code 11 "pay fail" and closes the
     * dialog.
     */
    private void onPayFailed(String dsc) {
        LoadingHelper.dismissLoading();
        ToastUtils.toastShow(getActivity(), dsc);
        SDKPlugin.getInstance().getPluginResultListener().onResult(11, "pay fail");
        dismiss();
    }


    /**
     * Sends SDK_PURCHASE id "13" with the order number and the given channel tag under gameroleid;
     * a JSON failure still sends whatever was put so far.
     */
    private void reportRolePurchase(String channel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SDK_PURCHASE_ID", "13");
            jsonObject.put("ornum", payParams.getOrderID());
            jsonObject.put("gameroleid", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReportUtils.getDefault().onReport("SDK_PURCHASE", jsonObject);
    }

    /**
     * Any return from a started activity queries the order with a loading dialog; the query is
     * still skipped unless one of the payment flags is set.
     */
    @Override
    public void onActivityResult(int resultCode, int result, Intent data) {
        super.onActivityResult(resultCode, result, data);
        IsFastClickUtils.setFastClickTrue("AliPayTag");
        LogUtil.i("onActivityResult pay");
        // The AliPayTag key is reset before the query, so a new Alipay tap is not held back by the
        // earlier one.
        queryOrderStatus(true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        Constants.TWPAYDIALOGSHOWING = false;
    }

    /**
     * Code 10 reports success with the channel, passes payParams to deleteDatabaseOrder and shows
     * a success toast. Code 11 sets payUnconfirmed and queries instead of closing. Code 33 shows a
     * cancel toast, and 10033 shows the event's message. Any other code shows an empty toast and
     * closes.
     */
    public void onEventMainThread(PayResultEvent event) {
        LogUtil.i("onEventMainThread - PayResultEvent=" + event.getPayCode());
        // 支付状态通知
        String msg = "";
        if (event.getPayCode() == 10) {
            LogReportUtils.getDefault().onPayReport(payParams, paymentChannel, true);
            SDKPlugin.getInstance().getPluginResultListener().deleteDatabaseOrder(payParams);
            msg = "支付成功";
            dismiss();
        } else if (event.getPayCode() == 11) {
            payUnconfirmed = true;
            queryOrderStatus(true);
            return;
        } else if (event.getPayCode() == 33) {
            msg = "支付取消";
        }
        // This is a separate if rather than an else-if; since 10033 matches none of the codes
        // above, msg is still empty when it is reached.
        if (event.getPayCode() == 10033) {
            msg = event.getMsg();
        }
        ToastUtils.toastShow(getActivity(), msg);
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // The dialog is sized from the shorter screen side. Example: 1920x1080 in landscape gives
        // 864 x 918 px, and 1080x1920 in portrait gives the same.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (getDialog() != null && getDialog().getWindow() != null) {
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.8), (int) (dm.heightPixels * 0.85));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.widthPixels * 0.85));
            }
        }
    }

    private void loadMarqueeNotice() {
        // 获取文字广播
        PaymentRepository.provide().loadMarquee(new MarqueeCallback(this));
    }

    private void bindCheckPayButton() {
        // Binding is skipped when mContext is null or finishing; otherwise the hint, pay-type and
        // role rows are hidden and checkPayButton is wired to PayClickListener.
        if (mContext != null && !mContext.isFinishing()) {
            gameHintText.setVisibility(View.GONE);
            payTypeLayout.setVisibility(View.GONE);
            roleInfoLayout.setVisibility(View.GONE);
            checkPayButton.setOnClickListener(new PayClickListener(this));
        }
    }

    private void bindViews(View mDialogView) {
        // The radio group, radios and button are looked up before bindCheckPayButton, which needs
        // checkPayButton to be set.
        payRadioGroup = mDialogView.findViewById(TwUtils.addRInfo("id", "rgChoosePay"));
        alipayRadio = mDialogView.findViewById(TwUtils.addRInfo("id", "rbPayzfb"));
        heepayRadio = mDialogView.findViewById(TwUtils.addRInfo("id", "rbPayHb"));
        wechatRadio = mDialogView.findViewById(TwUtils.addRInfo("id", "rbPayWx"));
        checkPayButton = mDialogView.findViewById(TwUtils.addRInfo("id", "btnCheckPay"));
        bindCheckPayButton();
    }

}
