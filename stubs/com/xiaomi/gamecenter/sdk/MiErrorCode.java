// Stand-in for the Xiaomi game center SDK, which no registry serves: only what MIGAMESDK calls.
package com.xiaomi.gamecenter.sdk;

/**
 * The exit answers that finishExitProgress hands back.
 */
public class MiErrorCode {
	public static final int MI_XIAOMI_EXIT = 10001;
	public static final int MI_CANCEL_EXIT = 10000;
}
