/*
 * Receives the Alipay SDK's result for one payment and spreads it out. The plugin result listener
 * gets a code and message: 10 "pay success", 11 "pay fail" or 33 "pay cancel". The same pair is
 * posted on the default EventBus as a PayResultEvent, so an open PayDialog can react. Each path
 * ends by passing the "AliPayTag" throttle tag to setFastClickTrue.
 */
package proguard.com.com.eltator3.com;

import com.eltator.alipay.callback.AlipayResultCallBack;
import com.eltator.game.sdk.plugin.SDKPlugin;
import com.eltator.gamesdk.eventbus.event.PayResultEvent;
import com.eltator.gamesdk.logreport.LogReportUtils;
import com.eltator.gamesdk.utils.IsFastClickUtils;
import de.greenrobot.event.EventBus;

public class AlipayCallback implements AlipayResultCallBack {

    public final AlipayPayer payer;

    public AlipayCallback(AlipayPayer payer) {
        this.payer = payer;
    }

    @Override
    public void paySuccess(int i,String s,String s1){
        // Success sends no log report; only the fail and cancel paths below do.
        SDKPlugin.getInstance().getPluginResultListener().onResult(10, "pay success");
        EventBus.getDefault().post(new PayResultEvent(10, "pay success"));
        IsFastClickUtils.setFastClickTrue("AliPayTag");
    }

    @Override
    public void payFail(int i,String payInfo,String payMsg){
        SDKPlugin.getInstance().getPluginResultListener().onResult(11, "pay fail");
        EventBus.getDefault().post(new PayResultEvent(11, "pay fail"));
        String pay_fraile = "payInfo:"+payInfo +"\n"+ "payMsg:"+payMsg;
        // Fail uses 5 as the first report argument and cancel uses 4, so that number is what tells
        // the two reports apart.
        LogReportUtils.getDefault().onLoginErrorReport(5, 0, pay_fraile, "", "");
        IsFastClickUtils.setFastClickTrue("AliPayTag");
    }
    @Override
    public void payCancel(int i,String payInfo,String payMsg){
        SDKPlugin.getInstance().getPluginResultListener().onResult(33, "pay cancel");
        EventBus.getDefault().post(new PayResultEvent(33, "pay cancel"));
        String pay_caneal = "payInfo:"+payInfo +"\n"+ "payMsg:"+payMsg;
        LogReportUtils.getDefault().onLoginErrorReport(4, 0, pay_caneal, "", "");
        IsFastClickUtils.setFastClickTrue("AliPayTag");
    }

}
