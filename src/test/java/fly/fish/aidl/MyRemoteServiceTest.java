/*
 * Checks that one report started at MyRemoteService comes back as exactly one package-scoped
 * broadcast with the same extras and nothing more, and that the service then stops itself.
 */
package fly.fish.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import fly.fish.asdk.MyApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyRemoteServiceTest {

	@Test
	public void reportIsBroadcastToTheGameUnchanged() {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric builds the Application class named in the manifest and runs its onCreate
		// before the test, so the static context is already set here.
		assertTrue(app instanceof MyApplication);
		assertEquals(app, MyApplication.context);

		Intent report = new Intent(app, MyRemoteService.class);
		report.putExtra("flag", "pay");
		report.putExtra("status", "1");
		ServiceController<MyRemoteService> controller = Robolectric.buildService(MyRemoteService.class, report);
		controller.create().startCommand(0, 1);

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		Intent broadcast = sent.get(0);
		assertEquals(app.getPackageName(), broadcast.getAction());
		assertEquals(app.getPackageName(), broadcast.getPackage());
		assertEquals("pay", broadcast.getStringExtra("flag"));
		assertEquals("1", broadcast.getStringExtra("status"));
		// Two extras went in, so a count of two shows none was added or dropped on the way.
		assertEquals(2, broadcast.getExtras().size());
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
	}
}
