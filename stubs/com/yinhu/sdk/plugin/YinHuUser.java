// Stand-in for the Yinhu SDK, which no registry serves: only what YinHuSDK calls.
// Signs in one stand-in account; role data is accepted; every exit is confirmed.
package com.yinhu.sdk.plugin;

import com.yinhu.sdk.IYHActivitySDKListener;
import com.yinhu.sdk.UserExtraData;
import com.yinhu.sdk.YHSDK;
import com.yinhu.sdk.verify.UToken;

import java.util.UUID;

public class YinHuUser {
	private static final int LOGIN_SUCCESS = 4;
	private static final YinHuUser instance = new YinHuUser();

	public static YinHuUser getInstance() {
		return instance;
	}

	public void login() {
		IYHActivitySDKListener listener = YHSDK.getInstance().getSDKListener();
		listener.onResult(LOGIN_SUCCESS, "stand-in: login");
		listener.onAuthResult(new UToken("standin-user", "standin-token-" + UUID.randomUUID()));
	}

	public void submitExtraData(UserExtraData data) {
	}

	public void exit() {
		YHSDK.getInstance().getSDKListener().onSureQuitResult();
	}
}
