/*
 * Runs an EltatorCallBack on the thread of the given Looper. An arg1 of 1 means success, with the
 * response text in obj; any other arg1 is a failure code, with obj as its message.
 */
package interceptor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eltator.gamesdk.okhttp3.EltatorCallBack;

public class CallbackHandler extends Handler {
	
	public final EltatorCallBack callback;

	public CallbackHandler(EltatorCallBack callback, Looper looper) {

		super(looper);
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		if (msg.arg1 == 1) {				
			callback.onResponse((String) msg.obj);//请求成功
		} else {
			// Both onFail overloads fire for every failure, and obj must be a String or the cast
			// throws.
			callback.onFail(new Exception((String) msg.obj));
			callback.onFail(new Exception((String) msg.obj), msg.arg1);
			
			//业务错误码，不显示提示
			if (msg.arg1 != 301 && msg.arg1 !=303) {
				callback.onFailShowOnUi(new Exception((String) msg.obj), msg.arg1);				
			}
		}
		
	}

}
