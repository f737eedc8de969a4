/*
 * Drives UCSDK610 against a spy of UCGameSdk, whose real methods fire events to the receivers the
 * bridge registers: init fires 1, login 4 with a session id, pay 8 and exit 15. Tests fire other
 * events through the private fire method to play failures, created orders and cancelled exits, and
 * stub pay or exit with doNothing where the default event would get in the way.
 */
package fly.fish.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import android.app.Activity;
import android.content.Intent;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import fly.fish.asdk.SkipActivity;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;

public class UCSDK610Test extends BridgeTest {
	private UCGameSdk sdk;
	private MockedStatic<UCGameSdk> sdkClass;

	/** A fresh stand-in, watched so that its events can be driven. */
	@Before
	public void freshSdk() {
		// mRepeatCreate is static and can be left set by the repeat-create path, so it is cleared
		// before each test to keep one test's state out of the next.
		UCSDK610.mRepeatCreate = false;
		// Each test gets a new instance with no receivers and inited false, since defaultSdk
		// returns this spy rather than the shared singleton.
		sdk = spy(UCGameSdk.class);
		sdkClass = mockStatic(UCGameSdk.class);
		sdkClass.when(UCGameSdk::defaultSdk).thenReturn(sdk);
	}

	@After
	public void closeSdk() {
		sdkClass.close();
	}

	/** Delivers an event to the registered receivers, as the SDK does. */
	private void fire(int event, Object data) throws Exception {
		// fire is private and is reached by reflection; a handler's exception comes back wrapped
		// by invoke, hence the throws clauses.
		Method fire = UCGameSdk.class.getDeclaredMethod("fire", int.class, Object.class);
		fire.setAccessible(true);
		fire.invoke(sdk, event, data);
	}

	private void signIn() {
		UCSDK610.initSDK(activity, true, callback);
		UCSDK610.loginSDK(activity, loginIntent());
		nextReport();
	}

	@Test
	public void initRegistersTheReceiverAndReportsSuccess() throws Exception {
		try (MockedConstruction<GameParamInfo> made = mockConstruction(GameParamInfo.class)) {
			UCSDK610.initSDK(activity, true, callback);
			// The game id and landscape orientation go in a GameParamInfo passed as gameParams;
			// debugMode is false even though initSDK was given true.
			verify(made.constructed().get(0)).setGameId(1014212);
			verify(made.constructed().get(0)).setOrientation(UCOrientation.LANDSCAPE);
			ArgumentCaptor<SDKParams> params = ArgumentCaptor.forClass(SDKParams.class);
			verify(sdk).initSdk(eq(activity), params.capture());
			assertEquals(made.constructed().get(0), params.getValue().get("gameParams"));
			assertTrue(params.getValue().containsKey("pullup_info"));
			assertEquals(false, params.getValue().get("debugMode"));
		}
		verify(callback).callback(0, true);
		// Event 1 from initSdk gives answer 0; event 2 gives 1.
		fire(2, "init failed");
		verify(callback).callback(1, true);
	}

	@Test
	public void loginReportsTheSession() {
		UCSDK610.initSDK(activity, true, callback);
		UCSDK610.loginSDK(activity, loginIntent());
		Intent report = nextReport();
		assertReport(report, "flag", "gamelogin", "callBackData", "login-cb",
				"server", SERVER + "gameparam=othersdkloginvalid");
		assertTrue(report.getStringExtra("sessionid").startsWith("standin-session-"));
	}

	@Test
	public void failedLoginReportsStatus1AndLogoutStatus2() throws Exception {
		signIn();
		// Event 5 gives a status 1 login report and event 13 a status 2 one, both keeping the
		// login callBackData as custominfo.
		fire(5, "login failed");
		assertReport(nextReport(), "flag", "login", "status", "1", "sessionid", "0", "custominfo", "login-cb");
		fire(13, null);
		assertReport(nextReport(), "flag", "login", "status", "2", "accountid", "0", "custominfo", "login-cb");
	}

	@Test
	public void submitDataStoresAndSubmitsTheRole() throws Exception {
		signIn();
		UCSDK610.submitData(ROLE);
		// submitData keeps the role for later calls, with the level as a long, and sends serverId
		// as the string zoneId and roleCTime as a long.
		assertEquals("42", UCSDK610.getRoleid());
		assertEquals("Ann", UCSDK610.getRolename());
		assertEquals(7L, UCSDK610.getRolelevel());
		ArgumentCaptor<SDKParams> params = ArgumentCaptor.forClass(SDKParams.class);
		verify(sdk).submitRoleData(eq(activity), params.capture());
		SDKParams role = params.getValue();
		assertEquals("42", role.get("roleId"));
		assertEquals("Ann", role.get("roleName"));
		assertEquals(7L, role.get("roleLevel"));
		assertEquals("3", role.get("zoneId"));
		assertEquals("S3", role.get("zoneName"));
		assertEquals(20240101L, role.get("roleCTime"));
	}

	@Test
	public void sceneOutsideTheKnownOnesSubmitsNothing() throws Exception {
		signIn();
		UCSDK610.submitData(ROLE.replace("\"sceneValue\":\"0\"", "\"sceneValue\":\"3\""));
		// Scene 3 is outside the scenes this bridge submits, so submitRoleData is never called.
		verify(sdk, never()).submitRoleData(any(), any());
	}

	@Test
	public void unpaidPayBuildsTheOrderAndReportsPayFailure() throws Exception {
		signIn();
		UCSDK610.submitData(ROLE);
		UCSDK610.paySDK(activity, payIntent("12.5"), "O1", "http://notify.test", "acc-1", "12.5", "SIGN");
		ArgumentCaptor<SDKParams> params = ArgumentCaptor.forClass(SDKParams.class);
		verify(sdk).pay(eq(activity), params.capture());
		SDKParams order = params.getValue();
		// The amount "12.5" is written with two decimals as "12.50"; the callback info is the
		// order id plus "@79", grade is the stored level 7 as a string, and signType is fixed to
		// MD5 beside the given sign.
		assertEquals("12.50", order.get("amount"));
		assertEquals("O1@79", order.get("callbackInfo"));
		assertEquals("0", order.get("serverId"));
		assertEquals("42", order.get("roleId"));
		assertEquals("Ann", order.get("roleName"));
		assertEquals("7", order.get("grade"));
		assertEquals("http://notify.test", order.get("notifyUrl"));
		assertEquals("O1", order.get("cpOrderId"));
		assertEquals("acc-1", order.get("accountId"));
		assertEquals("MD5", order.get("signType"));
		assertEquals("SIGN", order.get("sign"));
		// The real pay fires event 8, which gives this status 1 pay report; sum is the account
		// extra unchanged.
		assertReport(nextReport(), "flag", "pay", "status", "1", "msg", "60 gems", "sum", "12.5", "chargetype", "pay",
				"custominfo", "pay-cb", "customorderid", "M1");
	}

	@Test
	public void createdOrderIsSentForSecondConfirmation() throws Exception {
		signIn();
		// Stubbing pay stops its event 8, so only the events the test fires arrive.
		doNothing().when(sdk).pay(any(), any());
		UCSDK610.paySDK(activity, payIntent("6"), "O1", "http://notify.test", "acc-1", "6", "SIGN");
		fire(7, new OrderInfo("test"));
		fire(8, new OrderInfo("test"));
		Intent report = nextReport();
		// After event 7 the first report is a sec_confirmation without any status extra.
		assertReport(report, "flag", "sec_confirmation", "merchantsOrder", "M1");
		assertNull(report.getStringExtra("status"));
	}

	@Test
	public void repeatCreateFinishesAndKeepsTheReceiver() {
		UCSDK610.initSDK(activity, true, callback);
		UCSDK610.onDestroy(activity);
		verify(sdk).unregisterSDKEventReceiver(any());

		Intent front = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		Activity repeat = Robolectric.buildActivity(SkipActivity.class, front).get();
		// The repeat activity carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, so the bridge's onCreate
		// finishes it, and its onDestroy leaves the receiver alone: unregister is still counted
		// once, from the first onDestroy.
		UCSDK610.onCreate(repeat);
		assertTrue(repeat.isFinishing());
		UCSDK610.onDestroy(repeat);
		verify(sdk).unregisterSDKEventReceiver(any());
	}

	@Test
	public void confirmedQuitFinishesAndEndsTheProcess() {
		signIn();
		// The real exit fires event 15, which finishes the activity, unregisters the receiver and
		// asks for System.exit.
		assertTrue(exits(() -> UCSDK610.quit(activity)));
		assertTrue(activity.isFinishing());
		verify(sdk).unregisterSDKEventReceiver(any());
	}

	@Test
	public void cancelledQuitKeepsTheGame() throws Exception {
		signIn();
		doNothing().when(sdk).exit(any(), any());
		UCSDK610.quit(activity);
		// Event 16 after a stubbed exit keeps the activity open and starts no report.
		fire(16, null);
		assertFalse(activity.isFinishing());
		assertNoReport();
	}
}
