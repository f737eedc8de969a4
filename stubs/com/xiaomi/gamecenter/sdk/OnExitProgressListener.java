// Stand-in for the Xiaomi game center SDK, which no registry serves: only what MIGAMESDK calls.
package com.xiaomi.gamecenter.sdk;

public interface OnExitProgressListener {
	void finishExitProgress(int exitCode);
}
