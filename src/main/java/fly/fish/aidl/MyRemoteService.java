package fly.fish.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Every bridge starts this service with a report (flag gamelogin, login, sec_confirmation or pay,
 * and the rest). It hands each report on to the game unchanged, as a broadcast within the app's
 * own package whose action is the package name.
 */
public class MyRemoteService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent report = new Intent(getPackageName());
		report.setPackage(getPackageName());
		report.putExtras(intent);
		sendBroadcast(report);
		stopSelf();
		return START_NOT_STICKY;
	}
}
