// Stand-in for the 6kwan merge SDK, which no registry serves: only what HG6KWSDK calls.
package com.hg6kwan.mergeSdk.merge.verify;

/**
 * A signed-in account.
 */
public class SDKToken {
	private final String userID;
	private final String username;
	private final String token;

	public SDKToken(String userID, String username, String token) {
		this.userID = userID;
		this.username = username;
		this.token = token;
	}

	public String getUserID() {
		return userID;
	}

	public String getUsername() {
		return username;
	}

	public String get6kToken() {
		return token;
	}
}
