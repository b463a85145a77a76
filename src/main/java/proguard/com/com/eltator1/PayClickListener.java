/*
 * Starts payment for whichever payment radio button of a PayDialogFragment is checked, testing
 * getAlipayRadio, then getHeepayRadio, then getWechatRadio. The first two both set the channel to
 * zfb and run an AlipayPayer; they differ only in the string passed to startAliPay. The third sets
 * wx and calls onWechatClick. Each branch then reports with roleo or rolet. If no button is
 * checked, nothing happens.
 */
package proguard.com.com.eltator1;

import android.view.View;

import proguard.com.com.eltator3.com.AlipayPayer;

public class PayClickListener implements View.OnClickListener {
    public final PayDialogFragment payDialog;


    public PayClickListener(PayDialogFragment payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public void onClick(View paramView) {
        if (PayDialogFragment.getAlipayRadio(payDialog).isChecked()) {
            PayDialogFragment.setPaymentChannel(payDialog, "zfb");
            AlipayPayer aliPayer = new AlipayPayer(payDialog.getActivity());
            PayDialogFragment.startAliPay(payDialog, aliPayer, "alipay_aop");
            PayDialogFragment.reportRolePurchaseFor(payDialog, "roleo");

        } else if (PayDialogFragment.getHeepayRadio(payDialog).isChecked()) {
            PayDialogFragment.setPaymentChannel(payDialog, "zfb");
            AlipayPayer aliPayer = new AlipayPayer(payDialog.getActivity());
            PayDialogFragment.startAliPay(payDialog, aliPayer, "aliHbApp");
            PayDialogFragment.reportRolePurchaseFor(payDialog, "roleo");

        } else {
            if (PayDialogFragment.getWechatRadio(payDialog).isChecked()) {
                PayDialogFragment.setPaymentChannel(payDialog, "wx");
                PayDialogFragment.onWechatClick(payDialog);
                PayDialogFragment.reportRolePurchaseFor(payDialog, "rolet");
            }
        }
    }
}
