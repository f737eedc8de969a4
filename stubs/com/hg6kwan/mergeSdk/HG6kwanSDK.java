// Stand-in for the 6kwan merge SDK, which no registry serves: only what HG6KWSDK calls. It signs
// in one stand-in account, answers every pay as unpaid and confirms every exit.
package com.hg6kwan.mergeSdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.hg6kwan.mergeSdk.merge.param.PayParams;
import com.hg6kwan.mergeSdk.merge.param.UserExtraData;
import com.hg6kwan.mergeSdk.merge.verify.SDKToken;

import java.util.UUID;

public class HG6kwanSDK {
	private static final int CODE_PAY_FAIL = -50;
	private static HG6kwanSDK instance;
	private HG6kwanListener listener;

	public static synchronized HG6kwanSDK getInstance() {
		if (instance == null) {
			instance = new HG6kwanSDK();
		}
		return instance;
	}

	public void wdSetSdkListener(HG6kwanListener listener) {
		this.listener = listener;
	}

	public void wdInital(Activity activity, boolean landscape, String appId, String appKey) {
		listener.onInit();
	}

	public void wdRunOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void wdLogin() {
		listener.onLoginResult(new SDKToken("standin-user", "Stand-in player",
				"standin-token-" + UUID.randomUUID()));
	}

	public void wdSubmitExtraData(UserExtraData data) {
	}

	/** The stand-in takes no money: every pay is answered as failed. */
	public void wdPay(PayParams params, boolean showTip) {
		listener.onResult(CODE_PAY_FAIL, "stand-in: unpaid");
	}

	public void wdExit() {
		listener.onExit();
	}

	public void wdonActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void wdonConfigurationChanged(Configuration configuration) {
	}

	public void wdonDestroy(Activity activity) {
	}

	public void wdonNewIntent(Intent intent) {
	}

	public void wdonPause(Activity activity) {
	}

	public void wdonRestart(Activity activity) {
	}

	public void wdonResume(Activity activity) {
	}

	public void wdonStart(Activity activity) {
	}

	public void wdonStop(Activity activity) {
	}
}
