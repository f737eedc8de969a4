package fly.fish.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What every bridge test shares: a game with a stored account server, a reported role and its
 * activity, and the reports that the bridges start at MyRemoteService.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTest {
	static final String SERVER = "http://accounts.test/login?";
	static final String ROLE = "{\"playerId\":\"42\",\"playerName\":\"Ann\",\"playerLevel\":\"7\","
			+ "\"serverId\":\"3\",\"serverName\":\"S3\",\"vipLevel\":\"2\",\"roleCTime\":\"20240101\","
			+ "\"sceneValue\":\"0\",\"ingot\":\"500\",\"factionName\":\"Guild\"}";

	Activity activity;
	CallBackListener callback = mock(CallBackListener.class);

	@Before
	public void setUpGame() {
		MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("accountserver", SERVER).commit();
		SkipActivity.userInfo = ROLE;
		activity = Robolectric.buildActivity(SkipActivity.class).setup().get();
	}

	/** The game's intent, from key and value pairs. */
	static Intent gameIntent(String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	static Intent loginIntent() {
		return gameIntent("callBackData", "login-cb");
	}

	static Intent payIntent(String account) {
		return gameIntent("account", account, "desc", "60 gems", "callBackData", "pay-cb",
				"merchantsOrder", "M1", "cpid", "7", "gameid", "9");
	}

	/** Runs what was posted to the main thread. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next report started at MyRemoteService, after posted work has run. */
	static Intent nextReport() {
		idle();
		Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (report == null) {
			fail("no report");
		}
		assertEquals(MyRemoteService.class.getName(), report.getComponent().getClassName());
		return report;
	}

	static void assertNoReport() {
		idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	static void assertReport(Intent report, String... extras) {
		for (int i = 0; i < extras.length; i += 2) {
			assertEquals(extras[i], extras[i + 1], report.getStringExtra(extras[i]));
		}
	}

	/** A gamelogin report for the stand-in account, whose session id starts with the given prefix. */
	static void assertSignedIn(Intent report, String sessionPrefix) {
		assertReport(report, "flag", "gamelogin", "username", "standin-user", "callBackData", "login-cb",
				"server", SERVER + "gameparam=othersdkloginvalid");
		assertTrue(report.getStringExtra("sessionid").startsWith(sessionPrefix));
	}

	/** Runs an exit path, stopping its System.exit, and tells whether it asked to end. */
	static boolean exits(Runnable exitPath) {
		final boolean[] asked = new boolean[1];
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				asked[0] = true;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			exitPath.run();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(before);
		}
		return asked[0];
	}
}
