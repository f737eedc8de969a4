// Stand-in for the Yinhu SDK, which no registry serves: only what YinHuSDK calls.
package com.yinhu.sdk.verify;

/**
 * A signed-in account.
 */
public class UToken {
	private final String suid;
	private final String token;

	public UToken(String suid, String token) {
		this.suid = suid;
		this.token = token;
	}

	public String getSuid() {
		return suid;
	}

	public String getToken() {
		return token;
	}
}
