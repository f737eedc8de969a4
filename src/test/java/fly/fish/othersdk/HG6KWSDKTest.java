/*
 * Drives HG6KWSDK against a spied HG6kwanSDK that getInstance returns, and checks the reports
 * started at MyRemoteService and the calls made on the SDK. Each test first runs initSDK and keeps
 * the listener the bridge registered, so the SDK's answers are played by calling that listener
 * directly. Role values come from ROLE, which the base setup puts in SkipActivity.userInfo.
 */
package fly.fish.othersdk;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import android.content.Intent;
import android.content.res.Configuration;

import com.hg6kwan.mergeSdk.HG6kwanListener;
import com.hg6kwan.mergeSdk.HG6kwanSDK;
import com.hg6kwan.mergeSdk.merge.param.PayParams;
import com.hg6kwan.mergeSdk.merge.param.UserExtraData;

import fly.fish.asdk.SkipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

public class HG6KWSDKTest extends BridgeTest {
	private HG6kwanSDK sdk;
	private HG6kwanListener listener;
	private MockedStatic<HG6kwanSDK> sdkClass;

	/** The game's initSDK, with the stand-in watched so that its answers can be driven. */
	@Before
	public void initSDK() {
		sdk = spy(HG6kwanSDK.class);
		sdkClass = mockStatic(HG6kwanSDK.class);
		sdkClass.when(HG6kwanSDK::getInstance).thenReturn(sdk);
		HG6KWSDK.initSDK(activity, true, callback);
		ArgumentCaptor<HG6kwanListener> captor = ArgumentCaptor.forClass(HG6kwanListener.class);
		verify(sdk).wdSetSdkListener(captor.capture());
		listener = captor.getValue();
	}

	@After
	public void closeSdk() {
		// Static mocking stays registered on the thread until it is closed, so without this the
		// next test's mockStatic of the same class would fail.
		sdkClass.close();
	}

	@Test
	public void initReportsSuccessAndInitFailureReportsFailure() {
		// initSDK itself gives the 0 answer; an onResult code of -10 afterwards gives 1.
		verify(callback).callback(0, true);
		listener.onResult(-10, "init failed");
		verify(callback).callback(1, true);
	}

	@Test
	public void loginReportsTheSignedInAccount() {
		HG6KWSDK.loginSDK(activity, loginIntent());
		assertSignedIn(nextReport(), "standin-token-");
	}

	@Test
	public void failedOrCancelledLoginReportsStatus1AndLogoutStatus2() {
		HG6KWSDK.loginSDK(activity, loginIntent());
		// Started reports queue up, so the gamelogin report is taken off first and the loop reads
		// only the failure reports.
		nextReport();
		// Codes -30 and 40 both end as a status 1 login report with session and account ids "0".
		for (int code : new int[] {-30, 40}) {
			listener.onResult(code, "login");
			assertReport(nextReport(), "flag", "login", "status", "1", "sessionid", "0", "accountid", "0");
		}
		listener.onLogout();
		// The logout report still carries the callBackData from the earlier loginSDK.
		assertReport(nextReport(), "flag", "login", "status", "2", "sessionid", "0", "callBackData", "login-cb");
	}

	@Test
	public void roleFromUserInfoIsSubmittedAsItsScene() {
		try (MockedConstruction<UserExtraData> made = mockConstruction(UserExtraData.class)) {
			// The argument plays no part in what is verified: every value matches ROLE in
			// SkipActivity.userInfo, with serverId "3" arriving as int 3, roleCTime as a long and
			// sceneValue 0 as data type 3.
			HG6KWSDK.myOutInGame("ignored");
			UserExtraData data = made.constructed().get(0);
			verify(data).setRoleID("42");
			verify(data).setRoleName("Ann");
			verify(data).setRoleLevel("7");
			verify(data).setServerID(3);
			verify(data).setServerName("S3");
			verify(data).setPayLevel("2");
			verify(data).setRoleCTime(20240101L);
			verify(data).setDataType(3);
			verify(sdk).wdSubmitExtraData(data);
		}
	}

	@Test
	public void sceneValuesMapToTheirTypesAndAnUnknownOneSubmitsNothing() {
		String[][] scenes = {{"1", "2"}, {"2", "4"}, {"3", "5"}};
		for (String[] scene : scenes) {
			SkipActivity.userInfo = ROLE.replace("\"sceneValue\":\"0\"", "\"sceneValue\":\"" + scene[0] + "\"");
			try (MockedConstruction<UserExtraData> made = mockConstruction(UserExtraData.class)) {
				HG6KWSDK.myOutInGame("");
				verify(made.constructed().get(0)).setDataType(Integer.parseInt(scene[1]));
				verify(sdk).wdSubmitExtraData(made.constructed().get(0));
			}
		}
		SkipActivity.userInfo = ROLE.replace("\"sceneValue\":\"0\"", "\"sceneValue\":\"9\"");
		try (MockedConstruction<UserExtraData> made = mockConstruction(UserExtraData.class)) {
			HG6KWSDK.myOutInGame("");
			// Scene 9 still builds a UserExtraData, so the scene is judged after construction, and
			// then nothing is submitted.
			verify(sdk, never()).wdSubmitExtraData(made.constructed().get(0));
		}
	}

	@Test
	public void userInfoMissingAKeyKeepsTheDefaultsOfTheLaterFields() {
		// playerLevel is missing, so reading stops there: playerName is still set, but serverId,
		// though present, and the later fields checked keep their defaults, level "0", server 0
		// and the default creation time, with type 3 for the default scene.
		SkipActivity.userInfo = "{\"playerId\":\"42\",\"playerName\":\"Ann\",\"serverId\":\"3\"}";
		try (MockedConstruction<UserExtraData> made = mockConstruction(UserExtraData.class)) {
			HG6KWSDK.myOutInGame("");
			UserExtraData data = made.constructed().get(0);
			verify(data).setRoleName("Ann");
			verify(data).setRoleLevel("0");
			verify(data).setServerID(0);
			verify(data).setRoleCTime(20181015L);
			verify(data).setDataType(3);
		}
	}

	@Test
	public void unpaidPayBuildsParamsAndReportsPayFailure() {
		try (MockedConstruction<PayParams> made = mockConstruction(PayParams.class)) {
			HG6KWSDK.paySDK(activity, payIntent("6"), "ORDER-1", "http://notify.test");
			PayParams params = made.constructed().get(0);
			// From payIntent("6") the account becomes the float price 6 and desc the product name;
			// the order id given to paySDK fills both extension and order id.
			verify(params).setPrice(6f);
			verify(params).setProductName("60 gems");
			verify(params).setRoleID("42");
			verify(params).setRoleLevel(7);
			verify(params).setServerID("3");
			verify(params).setVip("2");
			verify(params).setPayNotifyUrl("http://notify.test");
			verify(params).setExtension("ORDER-1");
			verify(params).setOrderID("ORDER-1");
			verify(sdk).wdPay(params, true);
		}
		Intent report = nextReport();
		assertReport(report, "flag", "pay", "status", "1", "msg", "60 gems", "sum", "6", "chargetype", "pay",
				"custominfo", "pay-cb", "customorderid", "M1");
		// The seven extras are flag, status, msg from desc, sum from account, chargetype,
		// custominfo from callBackData and customorderid from merchantsOrder.
		assertEquals(7, report.getExtras().size());
		listener.onResult(60, "cancelled");
		assertReport(nextReport(), "flag", "pay", "status", "1", "customorderid", "M1");
	}

	@Test
	public void paidPayIsSentForSecondConfirmation() {
		HG6KWSDK.paySDK(activity, payIntent("6"), "ORDER-1", "http://notify.test");
		nextReport();
		// onPayResult turns the pay into a sec_confirmation report that carries the game's
		// merchantsOrder and account.
		listener.onPayResult("paid");
		assertReport(nextReport(), "flag", "sec_confirmation", "merchantsOrder", "M1", "account", "6");
	}

	@Test
	public void lifecycleCallsReachTheSdk() {
		Intent intent = new Intent();
		Configuration configuration = new Configuration();
		// Each call reaches the wd-prefixed SDK method with the same arguments, except
		// onNewIntent, which forwards only the intent.
		HG6KWSDK.onActivityResult(1, 2, intent);
		HG6KWSDK.onConfigurationChanged(configuration);
		HG6KWSDK.onNewIntent(activity, intent);
		HG6KWSDK.onStart(activity);
		HG6KWSDK.onRestart(activity);
		HG6KWSDK.onResume(activity);
		HG6KWSDK.onPause(activity);
		HG6KWSDK.onStop(activity);
		HG6KWSDK.onDestroy(activity);
		verify(sdk).wdonActivityResult(1, 2, intent);
		verify(sdk).wdonConfigurationChanged(configuration);
		verify(sdk).wdonNewIntent(intent);
		verify(sdk).wdonStart(activity);
		verify(sdk).wdonRestart(activity);
		verify(sdk).wdonResume(activity);
		verify(sdk).wdonPause(activity);
		verify(sdk).wdonStop(activity);
		verify(sdk).wdonDestroy(activity);
	}

	@Test
	public void quitAsksTheSdkToExit() {
		HG6KWSDK.quit(activity);
		verify(sdk).wdExit();
	}
}
