/*
 * Runs one HTTP request described by a TwHttpRequest: asynchronously through OkHttpEncryptManger
 * or OkHttpManger, chosen by the request's paramsBean encrypt flag, or synchronously through
 * OkHttpManger. execute stores the CommomCallBack and calls doGetData, which checks the network,
 * optionally shows the loading dialog and then dispatches. Each async path hands OkHttp an
 * anonymous EltatorCallBack that forwards success to callback.onAfter and errors to onFailure or
 * onFailShowOnUi. When callback is null, outcomes are only logged.
 */
package com.eltator.gamesdk.net.http;

import android.content.Context;
import android.content.DialogInterface;

import okhttp3.Response;
import com.eltator.gamesdk.okhttp3.OkHttpEncryptManger;
import com.eltator.gamesdk.okhttp3.OkHttpManger;
import com.eltator.gamesdk.okhttp3.EltatorCallBack;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.CommonFunctionUtils;
import com.eltator.gamesdk.utils.LogUtil;

import java.io.IOException;

public class RequestCall implements DialogInterface.OnCancelListener {
	public final TwHttpRequest twHttpRequest;
	public final int method;
	public long connTimeOut;
	public long readTimeOut;
	public long writeTimeOut;
	public CommomCallBack callback;

	public RequestCall(TwHttpRequest twHttpRequest, int method) {
		this.twHttpRequest = twHttpRequest;
		this.method = method;
	}

	/**
	 * Encrypted async path; on success it forwards the raw response string to callback.onAfter
	 * without touching the loading dialog.
	 */
	private void callOkHttpWithEncrypt() {
		LogUtil.i("url-" + twHttpRequest.url + "\n" + twHttpRequest.mParameters);
		OkHttpEncryptManger.getInstance().postAsynBackString(twHttpRequest.url, method, twHttpRequest.mParameters, new EltatorCallBack() {
			@Override
			public void onFail(Exception e) {
				// The single-argument failure only dismisses the dialog and swallows any error
				// from doing so; the callback is not told.
				try {
					Temp.cancelDialogForLoading();
				} catch (Exception e2) {
					e2.printStackTrace();
				}

			}

			@Override
			public void onFailShowOnUi(Exception e, int respCode) {
				// UI-facing failures go only to the callback and leave the dialog alone.
				if (callback != null) {
					callback.onFailShowOnUi(respCode, e.getMessage());
				}
			}

			@Override
			public void onResponse(String response) {
				if (null != callback) {
					callback.onAfter(response, twHttpRequest.url, twHttpRequest);
				}
				LogUtil.i(twHttpRequest.url + "\n" + response);
			}

			@Override
			public void onFail(Exception e, int respCode) {
				Temp.cancelDialogForLoading();
				if (null != callback) {
					callback.onFailure(respCode, e.getMessage());
				}
			}
		});
	}

	/**
	 * Plain async path; it also logs the "do" parameter when present.
	 */
	private void callWithOkHttp() {
		if (twHttpRequest.params.containsKey("do")) {
			LogUtil.i("do = " + twHttpRequest.params.get("do"));
		}
		LogUtil.i("url-" + twHttpRequest.url + "\n" + twHttpRequest.mParameters);
		OkHttpManger.getInstance().postAsynBackString(twHttpRequest.url, method, twHttpRequest.mParameters, new EltatorCallBack() {
			@Override
			public void onFail(Exception e) {
				try {
					Temp.cancelDialogForLoading();
				} catch (Exception e2) {
					e2.printStackTrace();
				}

			}

			@Override
			public void onFailShowOnUi(Exception e, int respCode) {
				if (callback != null) {
					callback.onFailShowOnUi(respCode, e.getMessage());
				}
			}

			@Override
			public void onResponse(String response) {
				try {
					// On success the dialog is dismissed only when a "do" parameter exists and is
					// not "reg_msg", e.g. do=login dismisses it but do=reg_msg keeps it open. A
					// "do" key mapped to null throws here; the exception is caught and logged, and
					// the callback still runs.
					if (twHttpRequest.params.containsKey("do") && !twHttpRequest.params.get("do").equals("reg_msg")) {
						LogUtil.i("do = " + twHttpRequest.params.get("do"));
						Temp.cancelDialogForLoading();
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("callWithOkHttp:" + e.getMessage());
				}
				if (null != callback) {
					callback.onAfter(response, twHttpRequest.url, twHttpRequest);
				}
				LogUtil.i(twHttpRequest.url + "\n" + response);
			}

			@Override
			public void onFail(Exception e, int respCode) {
				// Two-argument failures always dismiss the dialog before passing the code and
				// message to the callback.
				Temp.cancelDialogForLoading();
				if (null != callback) {
					callback.onFailure(respCode, e.getMessage());
				}
			}
		});
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	public void doGetData() {
		// The offline check runs only when both a global context and a callback exist; otherwise
		// the request is sent without it.
		if (null != TwBaseInfo.gContext && null != callback && !CommonFunctionUtils.isNetWorkAvailable(TwBaseInfo.gContext)) {//无网络直接出msg
			ToastUtils.toastShow(TwBaseInfo.gContext, "网络错误");
			// Reports a fixed code 555 and returns before any dialog is shown.
			callback.onFailure(555, "网络异常");
			return;
		}
		// The dialog is owned by the activity stored in paramsBean.
		if (twHttpRequest.paramsBean.isShowprogressDia()) {
			Temp.showDialogForLoading(twHttpRequest.paramsBean.getmActivity(), twHttpRequest.paramsBean.getDiaMsg(), true);
		}
		if (twHttpRequest.paramsBean.isEncrypt()) {
			callOkHttpWithEncrypt();
		} else {
			callWithOkHttp();
		}

	}

	/**
	 * Stores the callback before dispatching so that the async handlers read it.
	 */
	public void execute(CommomCallBack callback) {
		this.callback = callback;
		doGetData();
	}


	public long getConnTimeOut() {
		return connTimeOut;
	}

	public long getReadTimeOut() {
		return readTimeOut;
	}

	public long getWriteTimeOut() {
		return writeTimeOut;
	}

	public void setConnTimeOut(long connTimeOut) {
		this.connTimeOut = connTimeOut;
	}

	public void setReadTimeOut(long readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

	public void setWriteTimeOut(long writeTimeOut) {
		this.writeTimeOut = writeTimeOut;
	}

	/**
	 * Blocks the calling thread; it reuses the request's url and mParameters with this call's
	 * method.
	 */
	public Response syncWithOkhttp() throws IOException {
		return syncWithOkhttp(twHttpRequest.url, method, twHttpRequest.mParameters);
	}

	public Response syncWithOkhttp(String url, int method, String parameters) throws IOException {
		return OkHttpManger.getInstance().execute(url, method, parameters);
	}

	/**
	 * Uses whatever callback was stored by an earlier call, possibly null.
	 */
	public void execute() {
		doGetData();
	}

}
