package fly.fish.tools;

import android.util.Log;

/**
 * The app's log: every bridge logs through here.
 */
public class MLog {
	private static final String TAG = "fly.fish";

	public static void a(String msg) {
		a(TAG, msg);
	}

	public static void a(String tag, String msg) {
		Log.d(tag, msg);
	}
}
