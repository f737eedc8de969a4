// Stand-in for the 6kwan merge SDK, which no registry serves: only what HG6KWSDK calls.
package com.hg6kwan.mergeSdk;

import com.hg6kwan.mergeSdk.merge.verify.SDKToken;

/**
 * The SDK's answers to the game.
 */
public interface HG6kwanListener {
	void onExit();

	void onInit();

	void onLoginResult(SDKToken sdkToken);

	void onLogout();

	void onPayResult(String result);

	void onResult(int statusCode, String statusMsg);
}
