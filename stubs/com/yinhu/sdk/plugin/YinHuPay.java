// Stand-in for the Yinhu SDK, which no registry serves: only what YinHuSDK calls.
// The stand-in takes no money: every pay is answered as failed.
package com.yinhu.sdk.plugin;

import com.yinhu.sdk.YHPayParams;
import com.yinhu.sdk.YHSDK;

public class YinHuPay {
	private static final int PAY_FAIL = 11;
	private static final YinHuPay instance = new YinHuPay();

	public static YinHuPay getInstance() {
		return instance;
	}

	public void pay(YHPayParams params) {
		YHSDK.getInstance().getSDKListener().onResult(PAY_FAIL, "stand-in: unpaid");
	}
}
