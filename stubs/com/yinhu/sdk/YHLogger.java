// Stand-in for the Yinhu SDK, which no registry serves: only what YinHuSDK calls.
package com.yinhu.sdk;

import android.util.Log;

/**
 * The SDK's log; DEBUG_MODES switches it on.
 */
public class YHLogger {
	public static boolean DEBUG_MODES = true;
	private static final YHLogger instance = new YHLogger();

	public static YHLogger getInstance() {
		return instance;
	}

	public void d(String msg) {
		if (DEBUG_MODES) {
			Log.d("YHSDK", msg);
		}
	}
}
