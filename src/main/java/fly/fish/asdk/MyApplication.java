package fly.fish.asdk;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's Application. The bridges read their preferences through context, which is set
 * before any of them loads.
 */
public class MyApplication extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}
