// Stand-in for the Alipay pay wrapper com.eltator.alipay (not served): the result callback it calls.
package com.eltator.alipay.callback;

/**
 * One of the three is called once per payment, with the Alipay result status, the order string
 * that was paid and the result message.
 */
public interface AlipayResultCallBack {
    void paySuccess(int resultStatus, String payInfo, String payMsg);

    void payFail(int resultStatus, String payInfo, String payMsg);

    void payCancel(int resultStatus, String payInfo, String payMsg);
}
