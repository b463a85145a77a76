/*
 * Shows a checkout dialog for one game order passed in the fragment arguments, lets the user pay
 * by WeChat or Alipay, stores the pending order locally, and then confirms the outcome with a
 * server query. initView reads the order, registers for EventBus pay-result events and fills in
 * the price, description and discount text. The click handlers set paymentChannel, save the
 * pending order and either start the payment or switch to a QR-code fallback when the payer app is
 * missing. Results come back either as a PayResultEvent on the main thread or through
 * onActivityResult. Both paths lead to queryPayResult, which reports success or failure to the
 * plugin result listener and closes the dialog. The flags paymentStarted, qrFallback and
 * payCallbackReceived decide whether that query runs, and dismiss stops any QR polling timer.
 */
package proguard.com.com.proguard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.base.dialog.BaseDialogFragment;
import com.eltator.gamesdk.data.source.payment.Contract;
import com.eltator.gamesdk.data.source.payment.PaymentRepository;
import com.eltator.gamesdk.eventbus.event.PayResultEvent;
import com.eltator.gamesdk.lifecycle.FrameworkLifecycleProxy;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.manager.ChannelControlManager;
import com.eltator.gamesdk.model.bo.Intention;
import com.eltator.gamesdk.model.vo.Marquee;
import com.eltator.gamesdk.net.image.ImageLoader;
import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.QueryOrderResultBean;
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
import proguard.com.com.tanwan1.LoadingDialogHelper;

public class PayDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public LinearLayout wxPayLayout;
    public LinearLayout aliPayLayout;
    public LinearLayout payLayout;
    public ImageView closeButton;
    public TWPayParams payParams;
    public TextView gameNameView;
    public TextView priceView;
    public TextView gameHintView;
    public TextView serviceNameView;
    public LinearLayout paySelectLayout;
    public LinearLayout roleInfoLayout;
    public LinearLayout qrLayout;
    public ImageView qrImage;
    public TextView qrHintView;
    /**
     * Holds "wx" or "zfb" and stays empty until a method is chosen. Each click path sets it before
     * savePendingOrder, so the stored order JSON and the pay reports carry the chosen channel.
     */
    public String paymentChannel = "";
    /**
     * Set to true only by the QR timer's onFinish and reset by showQrCode. While it is false in QR
     * mode, failed queries are ignored and polling simply continues.
     */
    public boolean qrExpired;
    public CountDownTimer countDownTimer;
    public CustomNestRadioGroup payRadioGroup;
    public RadioButton alipayRadio;
    public RadioButton heepayRadio;
    public RadioButton wechatRadio;
    public Button checkPayButton;
    public TextView chooseTipView;
    /**
     * queryPayResult contacts the server only when at least one of these three flags is true.
     * Otherwise a stray activity result or query does nothing.
     */
    public boolean paymentStarted = false;
    public boolean qrFallback = false;
    public boolean payCallbackReceived = false;
    public InitBean initBean;
    public LoadingHelper payStateManager;
    public String defaultPayType = "aliHbPay";
    public LinearLayout notifyLayout;
    public TextView notifyText;
    public AnimationDrawable notifyAnim;
    public ImageView notifyIcon;
    public LinearLayout priceLayout;
    public TextView discountView;
    public LinearLayout autoPayTypeLayout;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_pay";
    }

    @Override
    public void initView(View view) {
        // Without arguments or a TWPayParams entry there is no order to pay, so the dialog closes
        // before any listener is registered. All later code assumes payParams is non-null.
        Bundle bundle = getArguments();
        if (bundle == null) {
            dismissAllowingStateLoss();
            return;
        }

        payParams = (TWPayParams) bundle.getSerializable("TWPayParams");
        if (payParams == null) {
            dismissAllowingStateLoss();
            return;
        }

        // Clears the shared pay-callback flag at the start of each checkout so a value left over
        // from an earlier dialog is not reused.
        Constants.ISPAYCALLBACK = false;
        // The back key counts as a cancel: it sends code 33 to the plugin listener and closes the
        // dialog. The menu key is consumed and does nothing, and every other key falls through to
        // the default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean ret = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    LogUtil.i("onkeydown");
                    SDKPlugin.getInstance().getPluginResultListener().onResult(33, "pay cancel");
                    dismissAllowingStateLoss();
                    ret = true;
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    ret = true;
                }
                return ret;
            }
        });
        // This registration is paired with the unregister call in onDestroyView. onEventMainThread
        // receives PayResultEvent only while the fragment is registered.
        EventBus.getDefault().register(this);
        getDialog().setCanceledOnTouchOutside(false);

        notifyLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_ll_notify"));
        paySelectLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_ll_pay_select"));
        priceLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_ll_price"));
        payLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_ll_pay"));
        // The notice bar stays hidden unless loadMarquee later returns a marquee.
        notifyLayout.setVisibility(View.INVISIBLE);
        notifyText = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_notify"));
        notifyIcon = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_pay_notify"));
        notifyAnim = (AnimationDrawable) getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_pay_notify_anim"));
        // The marquee is requested only when the session has a user name.
        if (!TextUtils.isEmpty(TwBaseInfo.gSessionObj.getUname())) {
            loadMarquee();
        }
        closeButton = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        closeButton.setOnClickListener(this);
        serviceNameView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_service_name"));
        serviceNameView.setOnClickListener(this);
        gameNameView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_game_name"));
        priceView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_price"));
        gameHintView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_game_hint"));
        wxPayLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_ll_wxpay"));
        wxPayLayout.setOnClickListener(this);
        aliPayLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_ll_zfbpay"));
        qrLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_ll_qr"));
        aliPayLayout.setOnClickListener(this);
        roleInfoLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_ll_roleinfo"));

        qrImage = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_qr"));
        qrHintView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_select_qr"));
        chooseTipView = (TextView) view.findViewById(TwUtils.addRInfo("id", "tvChoosePay"));
        gameNameView.setVisibility(View.GONE);

        // The order report and the checkout lifecycle hook fire once each time the dialog's view
        // is built, before the user picks a method.
        LogReportUtils.getDefault().onOrderReport(payParams);
        FrameworkLifecycleProxy.of().onCheckout(Intention.of().setObj(payParams));

        autoPayTypeLayout = (LinearLayout) view.findViewById(TwUtils.addRInfo("id", "eltator_ll_pay_type_auto"));
        // The display text comes from the JSON in payParams.getExtension(). If that does not parse
        // into an ExtensionBean, the three views keep their layout defaults.
        ExtensionBean extensionBean = JsonUtils.fromJson(payParams.getExtension(), ExtensionBean.class);
        if (extensionBean != null) {
            priceView.setText(extensionBean.getBody_block());
            gameHintView.setText(extensionBean.getDesc_block());
            serviceNameView.setText(extensionBean.getTitle_block());
        }
		
		discountView = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_price_discount"));
		// The null check covers layouts without a discount view. With has_discount == 1 the label
		// is shown and the price text from the step above is replaced by the after-discount
		// amount. With any other value, or a null bean, the label is hidden.
		if (discountView != null) {
		    if (extensionBean != null && extensionBean.getHas_discount() == 1) {
			    discountView.setVisibility(View.VISIBLE);
				discountView.setText(extensionBean.getDiscount_label());
				priceView.setText(extensionBean.getAfter_discount_money());
			} else {
			    discountView.setVisibility(View.GONE);
			}
		}
		
        // The method buttons are shown and the automatic pay-type panel is hidden.
        payLayout.setVisibility(View.VISIBLE);
        autoPayTypeLayout.setVisibility(View.GONE);

        // This inflate report uses purchase id "12", while reportPurchase uses "13" for each
        // method click, so the two events can be told apart.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SDK_PURCHASE_ID", "12");
            jsonObject.put("ornum", payParams.getOrderID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addViewInflateFinishReport(view, true, "SDK_PURCHASE", jsonObject);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Releases the five-second Alipay click lock so the user can retry. It then runs a query
        // with a loading dialog, which reaches the server only if a payment flag is already set.
        IsFastClickUtils.setFastClickTrue("AliPayTag");
        LogUtil.i("onActivityResult pay");
        queryPayResult(true);
    }

    @Override
    public void onClick(View v) {
        // Set on every click. The close path then calls dismiss, which sets it back to false.
        Constants.TWPAYDIALOGSHOWING = true;
        if (v == closeButton) {
            dismiss();
            SDKPlugin.getInstance().getPluginResultListener().onResult(33, "pay cancel");
        } else if (v == wxPayLayout) {
            // The channel is assigned before payWithWechat, because savePendingOrder inside that
            // call copies it into the stored order.
            paymentChannel = "wx";
            payWithWechat();
            reportPurchase("rolet");
        } else if (v == aliPayLayout) {
            paymentChannel = "zfb";
            launchAliPay(new AlipayPayer(getActivity()), "alipay_aop");
            reportPurchase("roleo");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        Constants.TWPAYDIALOGSHOWING = false;
    }

    public void onEventMainThread(final PayResultEvent event) {
        LogUtil.i("onEventMainThread - PayResultEvent=" + event.getPayCode());
        String toastMsg = "";
        // Code 10 reports the payment, deletes the stored order and dismisses, then continues to
        // the toast below. Code 11 marks the callback as received and queries the server,
        // returning without a toast. Code 33 shows a cancel message, and 10033 shows the event's
        // own message. Any other code shows an empty toast before the dialog closes.
        if (event.getPayCode() == 10) {
            toastMsg = "支付成功";
            LogReportUtils.getDefault().onPayReport(payParams, paymentChannel, true);
            SDKPlugin.getInstance().getPluginResultListener().deleteDatabaseOrder(payParams);
            dismiss();
        } else if (event.getPayCode() == 11) {
            payCallbackReceived = true;
            queryPayResult(true);
            return;
        } else if (event.getPayCode() == 33) {
            toastMsg = "支付取消";
        }
        if (event.getPayCode() == 10033) {
            toastMsg = event.getMsg();
        }
        ToastUtils.toastShow(getActivity(), toastMsg);
        dismiss();
    }

    private void startPayment(String channel) {
        final String paymentChannel = channel;
        // Marking the payment as started is what lets later queryPayResult calls reach the server.
        paymentStarted = true;
        showPayLoading(paymentChannel);
    }

    private void payWithWechat() {
        // Clicks within 300 ms are dropped. The order is saved before the install check, and if
        // the WeChat package is absent the QR channel is used and qrFallback is set.
        if (IsFastClickUtils.isFastClick(300)) {
            LogUtil.e("多次点击，返回...................");
        } else {
            savePendingOrder();
            if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
                qrFallback = true;
                startPayment("wxQr");
            } else {
                startPayment("wap_xw");
            }
        }
    }

    private void loadMarquee() {
        PaymentRepository.provide().loadMarquee(new Contract.GetMarqueeCallback() {
            @Override
            public void onMarqueeLoaded(@Nullable Marquee marquee) {
                // A null marquee keeps the bar hidden. Otherwise the icon background is cleared,
                // with setBackground used only above API 15 where it exists, the animation starts
                // and the title is shown.
                if (marquee == null) {
                    notifyLayout.setVisibility(View.INVISIBLE);
                } else {
                    if (Build.VERSION.SDK_INT > 15)
                        notifyIcon.setBackground(null);
                    else
                        notifyIcon.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    notifyAnim.start();
                    notifyLayout.setVisibility(View.VISIBLE);
                    notifyText.setText(marquee.getTitle());
                    notifyText.setFocusable(true);
                    notifyText.setFocusableInTouchMode(true);
                }
            }

            @Override
            public void onDataNotAvailable(int errorCode, String errorMsg) {
                LogUtil.e(errorMsg);
            }
        });
    }

    private void launchAliPay(AlipayPayer launcher, final String pType) {
        // Clicks under the "AliPayTag" key are locked for 5000 ms. The lock is released early by
        // onActivityResult and by the no-app toast path below.
        if (IsFastClickUtils.isFastClick(5000, "AliPayTag")) {
            LogUtil.e("多次点击，返回...................");
        } else {
            savePendingOrder();
            // Only channel "1", channel "68" or isEltator() get the QR fallback when Alipay is
            // missing. Other channels can only pay through the installed app.
            if (TwBaseInfo.gChannelId.equals("1") || TwBaseInfo.gChannelId.equals("68") || ChannelControlManager.isEltator()) {
                // The QR path calls showPayLoading directly without setting paymentStarted.
                // Setting qrFallback alone is enough to let later queries run.
                if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
                    qrFallback = true;
                    showPayLoading("aliQr");
                } else {
                    // pType is "alipay_aop" from the Alipay button and "aliHbApp" from the second
                    // radio option.
                    startPayment(pType);
                }
            } else {
                if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
                    ToastUtils.toastShow(getActivity(), "您的手机没有安装支付宝");
                    // Releasing the lock lets the user retry at once, for example after installing
                    // the app.
                    IsFastClickUtils.setFastClickTrue("AliPayTag");
                } else {
                    startPayment("heepay_alipay");
                }
            }
        }
    }

    /**
     * 储存订单及支付渠道到数据库
     */
    private void savePendingOrder() {
        String payParamsJson = JsonUtils.toJson(payParams);
        // If payParams does not convert back into a JSONObject, the order is stored without the
        // paymentChannel field instead of not being stored at all. The row is keyed by the order
        // id.
        try {
            JSONObject payParamsJSONObject = new JSONObject(payParamsJson);
            payParamsJSONObject.put("paymentChannel", paymentChannel);
            payParamsJson = payParamsJSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Order order = new Order();
        order.setOrderId(payParams.getOrderID());
        order.setPayParams(payParamsJson);
        OrderDbUtils.getDefault().saveOrderInfo(getActivity(), order);
    }

    private void showPayLoading(String pType) {
        // The loading text is the same for every channel, because pType does not change the
        // message.
        LoadingDialogHelper.showLoadingDialog(getActivity(), "正在启动支付", true);
    }

    private void startQrCountdown() {
        // The timer runs for 120000 ms and ticks every 5000 ms, so it polls silently about 24
        // times over two minutes. onFinish sets qrExpired before its last query so that a failure
        // there is reported instead of ignored.
        countDownTimer = new CountDownTimer(120000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                queryPayResult(false);
            }

            @Override
            public void onFinish() {
                qrExpired = true;
                queryPayResult(false);
            }
        };
        countDownTimer.start();
    }

    /**
     * 绑定支付方式选择控件
     */
    private void initPayViews(View view) {
        // Binds the radio group and the confirm button, then wires the button through
        // bindPayButtons.
        payRadioGroup = (CustomNestRadioGroup) view.findViewById(TwUtils.addRInfo("id", "rgChoosePay"));
        alipayRadio = (RadioButton) view.findViewById(TwUtils.addRInfo("id", "rbPayzfb"));
        heepayRadio = (RadioButton) view.findViewById(TwUtils.addRInfo("id", "rbPayHb"));
        wechatRadio = (RadioButton) view.findViewById(TwUtils.addRInfo("id", "rbPayWx"));
        checkPayButton = (Button) view.findViewById(TwUtils.addRInfo("id", "btnCheckPay"));
        bindPayButtons();
    }

    private void bindPayButtons() {
        // Returns early when mContext is null or finishing, which avoids touching views of a dead
        // activity.
        if (mContext == null || mContext.isFinishing())
            return;
        gameHintView.setVisibility(View.GONE);
        paySelectLayout.setVisibility(View.GONE);
        roleInfoLayout.setVisibility(View.GONE);
        // Maps the checked radio to a channel. Both Alipay options store "zfb" and differ only in
        // pType, and WeChat stores "wx". With nothing checked the click does nothing.
        checkPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alipayRadio.isChecked()) {
                    paymentChannel = "zfb";
                    launchAliPay(new AlipayPayer(getActivity()), "alipay_aop");
                    reportPurchase("roleo");
                } else if (heepayRadio.isChecked()) {
                    paymentChannel = "zfb";
                    launchAliPay(new AlipayPayer(getActivity()), "aliHbApp");
                    reportPurchase("roleo");
                } else if (wechatRadio.isChecked()) {
                    paymentChannel = "wx";
                    payWithWechat();
                    reportPurchase("rolet");
                }
            }
        });
    }

    /**
     * gameroleid carries "rolet" for WeChat and "roleo" for both Alipay paths. The order id ties
     * this report to the inflate report sent with id "12".
     */
    private void reportPurchase(String roleId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("SDK_PURCHASE_ID", "13");
            jsonObject.put("ornum", payParams.getOrderID());
            jsonObject.put("gameroleid", roleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReportUtils.getDefault().onReport("SDK_PURCHASE", jsonObject);
    }

    private void showQrCode(String payType, String qrUrl) {
        // An empty URL only shows a toast and leaves the current layout in place.
        if (TextUtils.isEmpty(qrUrl)) {
            ToastUtils.toastShow(getActivity(), "获取二维码失败，请重试");
        } else {
            // Any payType other than "wxQr" gets the Alipay scan hint.
            if (payType.equals("wxQr")) {
                qrHintView.setText("使用微信扫一扫，快速支付");
            } else {
                qrHintView.setText("使用支付宝扫一扫，快速支付");
            }
            // Hides the selection, pay and auto panels so only the QR panel is visible.
            paySelectLayout.setVisibility(View.GONE);
            qrLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
            autoPayTypeLayout.setVisibility(View.GONE);

            ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(qrUrl, qrImage, true);

            // Resets expiry before starting a new two-minute polling window, so failures during
            // that window stay silent.
            qrExpired = false;
            startQrCountdown();
        }
    }


    private void showPayFailure(String errorMsg) {
        // Closes the loading view, shows the error, reports code 11 to the plugin listener and
        // closes the dialog.
        LoadingHelper.dismissLoading();
        ToastUtils.toastShow(getActivity(), errorMsg);
        SDKPlugin.getInstance().getPluginResultListener().onResult(11, "pay fail");
        dismiss();
    }

    private void queryPayResult(final boolean progressIndicator) {
        // progressIndicator is true for user-driven checks, such as onActivityResult and event 11,
        // and false for timer polls, which run without a dialog.
        if (payCallbackReceived || paymentStarted || qrFallback) {
            Dialog dialog = null;
            if (progressIndicator) {
                dialog = LoadingDialogHelper.showLoadingDialog(getActivity(), "支付结果查询中", false);
            }
            final String orderId = payParams.getOrderID();
            final Dialog finalDialog = dialog;
            PaymentRepository.provide().query(orderId, new Contract.QueryCallback() {
                @Override
                public void onResultLoaded(QueryOrderResultBean bean) {
                    if (progressIndicator && finalDialog != null) {
                        finalDialog.cancel();
                    }
                    ToastUtils.toastShow(getActivity(), bean.getErrorMessage());
                    SDKPlugin.getInstance().getPluginResultListener().onResult(10, "pay success");
                    FrameworkLifecycleProxy.of().onPurchase(Intention.of().setExt(paymentChannel).setObj(payParams));
                    LogReportUtils.getDefault().onPayReport(payParams, paymentChannel, true);
                    SDKPlugin.getInstance().getPluginResultListener().deleteDatabaseOrder(payParams);
                    dismiss();
                }

                @Override
                public void onDataNotAvailable(int returnCode, String errorInfo) {
                    if (progressIndicator && finalDialog != null) {
                        finalDialog.cancel();
                    }
                    // while a QR code is still valid, keep polling silently
                    if (qrExpired || !qrFallback) {
                        LogUtil.e("Payquery ret:" + returnCode + ":" + errorInfo);
                        String payParamsJson = JsonUtils.toJson(payParams);
                        try {
                            JSONObject payParamsJSONObject = new JSONObject(payParamsJson);
                            payParamsJSONObject.put("paymentChannel", paymentChannel);
                            payParamsJson = payParamsJSONObject.toString();
                        } catch (JSONException e) {
                        }
                        // The listener receives the order id's hashCode together with the
                        // payParams JSON, which includes the channel, and then showPayFailure
                        // closes the dialog.
                        SDKPlugin.getInstance().getPluginResultListener().checkOrderResult(orderId.hashCode(), payParamsJson);
                        showPayFailure(errorInfo);
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state. Cancelling the timer stops any further QR polls once the dialog is gone.
        super.dismissAllowingStateLoss();
        Constants.TWPAYDIALOGSHOWING = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // size the dialog from the shorter screen side
        if (getDialog() != null) {
            if (getDialog().getWindow() == null)
                return;

            // For example, a 1920x1080 landscape screen uses its 1080 px side, giving a window of
            // 864 px wide by 918 px high.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.8), (int) (dm.heightPixels * 0.85));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.widthPixels * 0.85));
            }
        }
    }
}
