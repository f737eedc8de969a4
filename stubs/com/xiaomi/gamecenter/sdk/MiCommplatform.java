// Stand-in for the Xiaomi game center SDK, which no registry serves: only what MIGAMESDK calls.
// Init keeps the app info; a login before it fails, after it signs in one stand-in account.
// Every pay is answered as unpaid and every exit is confirmed.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
	private static final int LOGIN_SUCCESS = 0;
	private static final int LOGIN_NOT_INIT = -1;
	private static final int PAY_UNPAID = -2;
	private static MiCommplatform instance;
	private MiAppInfo appInfo;

	public static synchronized void Init(Context context, MiAppInfo appInfo) {
		getInstance().appInfo = appInfo;
	}

	public static synchronized MiCommplatform getInstance() {
		if (instance == null) {
			instance = new MiCommplatform();
		}
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		if (appInfo == null) {
			listener.finishLoginProcess(LOGIN_NOT_INIT, null);
			return;
		}
		listener.finishLoginProcess(LOGIN_SUCCESS, new MiAccountInfo("standin-user",
				"standin-session-" + UUID.randomUUID()));
	}

	/** The stand-in takes no money. */
	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		listener.finishPayProcess(PAY_UNPAID);
	}

	public void miAppExit(Activity activity, OnExitProgressListener listener) {
		listener.finishExitProgress(MiErrorCode.MI_XIAOMI_EXIT);
	}
}
