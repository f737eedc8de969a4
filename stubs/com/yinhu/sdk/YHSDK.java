// Stand-in for the Yinhu SDK, which no registry serves: only what YinHuSDK calls.
// init answers success; the plug-ins YinHuUser and YinHuPay answer through the listener set here.
package com.yinhu.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class YHSDK {
	private static final int INIT_SUCCESS = 1;
	private static YHSDK instance;
	private IYHActivitySDKListener listener;

	public static synchronized YHSDK getInstance() {
		if (instance == null) {
			instance = new YHSDK();
		}
		return instance;
	}

	public void setSDKListener(IYHActivitySDKListener listener) {
		this.listener = listener;
	}

	/** The listener that the plug-ins answer through. */
	public IYHActivitySDKListener getSDKListener() {
		return listener;
	}

	public void init(Activity activity) {
		listener.onResult(INIT_SUCCESS, "stand-in: init");
	}

	public void onCreate() {
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
