// Stand-in for the Yinhu SDK, which no registry serves: only what YinHuSDK calls.
package com.yinhu.sdk;

import android.view.KeyEvent;

import com.yinhu.sdk.verify.UToken;

/**
 * The SDK's answers to the game.
 */
public interface IYHActivitySDKListener {
	void onResult(int code, String msg);

	void onInitResult(InitResult result);

	void onLoginResult(String msg);

	void onAuthResult(UToken token);

	void onPayResult(YHPayResult result);

	void onLogout();

	void onSwitchAccount(String msg);

	void onSwitchAccount();

	void onCancelQuitResult();

	void onSureQuitResult();

	void onKeyDowns(int keyCode, KeyEvent event);
}
