package fly.fish.aidl;

/**
 * The game's answer to initSDK: code 0 for success, 1 for failure.
 */
public interface CallBackListener {
	void callback(int code, boolean b);
}
