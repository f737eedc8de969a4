/*
 * Drives MIGAMESDK against a spied MiCommplatform returned by getInstance, playing the platform's
 * answers by stubbing miLogin, miUniPay and miAppExit to call the listener each one receives.
 * Unlike the other bridge tests, setup does not initialise, so each test chooses whether to call
 * init first.
 */
package fly.fish.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.OnExitProgressListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

public class MIGAMESDKTest extends BridgeTest {
	private MiCommplatform platform;
	private MockedStatic<MiCommplatform> platformClass;

	/** A platform that has not been initialised, watched so that its answers can be driven. */
	@Before
	public void freshPlatform() {
		platform = spy(MiCommplatform.class);
		// CALLS_REAL_METHODS keeps the platform's other static methods running their own code;
		// only getInstance is redirected to the spy.
		platformClass = mockStatic(MiCommplatform.class, CALLS_REAL_METHODS);
		platformClass.when(MiCommplatform::getInstance).thenReturn(platform);
	}

	@After
	public void closePlatform() {
		platformClass.close();
	}

	private void init() {
		MIGAMESDK.initSDK(activity.getApplication());
		// The application-level initSDK runs before InitLaunch, which is the call that gives the
		// game its answer.
		MIGAMESDK.InitLaunch(activity, true, callback);
	}

	private void loginAnswers(final int code) {
		doAnswer(call -> {
			((OnLoginProcessListener) call.getArgument(1)).finishLoginProcess(code, null);
			return null;
		}).when(platform).miLogin(any(), any());
	}

	@Test
	public void initReportsSuccessAndEnablesLogin() {
		init();
		verify(callback).callback(0, true);
		MIGAMESDK.loginSDK(activity, loginIntent());
		assertEquals("gamelogin", nextReport().getStringExtra("flag"));
	}

	@Test
	public void loginReportsTheSignedInAccount() {
		init();
		MIGAMESDK.loginSDK(activity, loginIntent());
		assertSignedIn(nextReport(), "standin-session-");
	}

	@Test
	public void loginCodesOtherThanSuccess() {
		// Without init, login gives a status 1 login report; code -104 then gives status 2, and
		// codes -103 and -18006 give no report at all.
		MIGAMESDK.loginSDK(activity, loginIntent());
		assertReport(nextReport(), "flag", "login", "status", "1", "sessionid", "0", "custominfo", "login-cb");
		loginAnswers(-104);
		MIGAMESDK.loginSDK(activity, loginIntent());
		assertReport(nextReport(), "flag", "login", "status", "2", "accountid", "0", "custominfo", "login-cb");
		for (int quiet : new int[] {-103, -18006}) {
			loginAnswers(quiet);
			MIGAMESDK.loginSDK(activity, loginIntent());
			assertNoReport();
		}
	}

	@Test
	public void unpaidPayBuildsBuyInfoAndReportsPayFailure() {
		init();
		try (MockedConstruction<MiBuyInfo> made = mockConstruction(MiBuyInfo.class)) {
			MIGAMESDK.paySDK(activity, payIntent("6"), "O1");
			MiBuyInfo info = made.constructed().get(0);
			verify(info).setCpOrderId("O1");
			// The user info is the order id followed by "@79", and the integer account 6 becomes
			// the amount.
			verify(info).setCpUserInfo("O1@79");
			verify(info).setAmount(6);
			ArgumentCaptor<Bundle> extra = ArgumentCaptor.forClass(Bundle.class);
			verify(info).setExtraInfo(extra.capture());
			Bundle role = extra.getValue();
			// The extra bundle maps ROLE as balance from ingot, vip from vipLevel, lv from
			// playerLevel and partyName from factionName.
			assertEquals("500", role.getString("balance"));
			assertEquals("2", role.getString("vip"));
			assertEquals("7", role.getString("lv"));
			assertEquals("Guild", role.getString("partyName"));
			assertEquals("Ann", role.getString("roleName"));
			assertEquals("42", role.getString("roleId"));
			assertEquals("S3", role.getString("serverName"));
		}
		assertReport(nextReport(), "flag", "pay", "status", "1", "msg", "60 gems", "sum", "6", "chargetype", "pay",
				"custominfo", "pay-cb", "customorderid", "M1");
	}

	@Test
	public void paidPayIsSentForSecondConfirmation() {
		init();
		doAnswer(call -> {
			((OnPayProcessListener) call.getArgument(2)).finishPayProcess(0);
			return null;
		}).when(platform).miUniPay(any(), any(), any());
		MIGAMESDK.paySDK(activity, payIntent("6"), "O1");
		assertReport(nextReport(), "flag", "sec_confirmation", "merchantsOrder", "M1");
	}

	@Test
	public void accountThatIsNoIntegerThrowsBeforeAnyPay() {
		init();
		try {
			// The account is read as an integer, so "6.00" throws NumberFormatException out of
			// paySDK before miUniPay is reached.
			MIGAMESDK.paySDK(activity, payIntent("6.00"), "O1");
			fail("6.00 was taken");
		} catch (NumberFormatException expected) {
		}
		verify(platform, never()).miUniPay(any(), any(), any());
	}

	@Test
	public void confirmedExitFinishesTheGameAndEndsTheProcess() {
		init();
		// exits stops System.exit with a SecurityException, so isFinishing can only hold if the
		// activity is finished before the exit call.
		assertTrue(exits(() -> MIGAMESDK.exit(activity)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelledExitKeepsTheGame() {
		init();
		doAnswer(call -> {
			((OnExitProgressListener) call.getArgument(1)).finishExitProgress(MiErrorCode.MI_CANCEL_EXIT);
			return null;
		}).when(platform).miAppExit(any(), any());
		assertFalse(exits(() -> MIGAMESDK.exit(activity)));
		assertFalse(activity.isFinishing());
	}
}
