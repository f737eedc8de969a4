/*
 * Drives YinHuSDK against spies of the YinHuUser and YinHuPay plug-ins, and plays the SDK's
 * answers through the listener that YHSDK holds after initSDK. Unlike HG6KWSDK, myOutInGame takes
 * the role JSON as its argument and keeps the values it read for later submits and pays.
 */
package fly.fish.othersdk;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.yinhu.sdk.IYHActivitySDKListener;
import com.yinhu.sdk.UserExtraData;
import com.yinhu.sdk.YHPayParams;
import com.yinhu.sdk.YHSDK;
import com.yinhu.sdk.plugin.YinHuPay;
import com.yinhu.sdk.plugin.YinHuUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

public class YinHuSDKTest extends BridgeTest {
	private YinHuUser user;
	private YinHuPay pay;
	private MockedStatic<YinHuUser> userClass;
	private MockedStatic<YinHuPay> payClass;
	private IYHActivitySDKListener listener;

	/** The game's initSDK, with the plug-ins watched. */
	@Before
	public void initSDK() {
		user = spy(YinHuUser.class);
		userClass = mockStatic(YinHuUser.class);
		userClass.when(YinHuUser::getInstance).thenReturn(user);
		pay = spy(YinHuPay.class);
		payClass = mockStatic(YinHuPay.class);
		payClass.when(YinHuPay::getInstance).thenReturn(pay);
		YinHuSDK.initSDK(activity, true, callback);
		// initSDK posts work to the main thread, so the listener and the first answer exist only
		// after idle.
		idle();
		listener = YHSDK.getInstance().getSDKListener();
	}

	@After
	public void closePlugins() {
		userClass.close();
		payClass.close();
	}

	private void signIn() {
		YinHuSDK.loginSDK(activity, loginIntent());
		nextReport();
	}

	@Test
	public void initReportsSuccessAndInitFailureReportsFailure() {
		verify(callback).callback(0, true);
		listener.onResult(2, "init failed");
		// The failure answer is posted as well, so it arrives only after idle.
		idle();
		verify(callback).callback(1, true);
	}

	@Test
	public void loginReportsTheAuthenticatedToken() {
		YinHuSDK.loginSDK(activity, loginIntent());
		assertSignedIn(nextReport(), "standin-token-");
	}

	@Test
	public void failedLoginReportsStatus1AndSwitchingAccountStatus2() {
		signIn();
		listener.onResult(5, "login failed");
		// onResult 5 gives a status 1 login report; onSwitchAccount with an account gives status 2
		// with the login callBackData, and without one status 2 with accountid "0".
		assertReport(nextReport(), "flag", "login", "status", "1", "sessionid", "0", "accountid", "0");
		listener.onSwitchAccount("other");
		assertReport(nextReport(), "flag", "login", "status", "2", "sessionid", "0", "callBackData", "login-cb");
		listener.onSwitchAccount();
		assertReport(nextReport(), "flag", "login", "status", "2", "accountid", "0");
	}

	@Test
	public void roleIsSubmittedWithItsSceneAndTheAppLabel() {
		signIn();
		// The non-localized label becomes the application label, which is sent as the game name.
		activity.getApplicationInfo().nonLocalizedLabel = "Label Game";
		String[][] scenes = {{"0", "3"}, {"1", "2"}, {"2", "4"}, {"3", "5"}};
		for (String[] scene : scenes) {
			try (MockedConstruction<UserExtraData> made = mockConstruction(UserExtraData.class)) {
				YinHuSDK.myOutInGame(ROLE.replace("\"sceneValue\":\"0\"", "\"sceneValue\":\"" + scene[0] + "\""));
				UserExtraData data = made.constructed().get(0);
				verify(data).setServerID(3);
				verify(data).setServerName("S3");
				verify(data).setRoleID("42");
				verify(data).setRoleName("Ann");
				verify(data).setRoleLevel("7");
				// ingot goes in as the integer money count 500, and vipLevel as the others field
				// "2".
				verify(data).setMoneyNum(500);
				verify(data).setOthers("2");
				verify(data).setGameName("Label Game");
				// Scenes 0, 1, 2 and 3 map to types 3, 2, 4 and 5.
				verify(data).setDataType(Integer.parseInt(scene[1]));
				verify(user).submitExtraData(data);
			}
		}
	}

	@Test
	public void unknownSceneSubmitsNothing() {
		signIn();
		YinHuSDK.myOutInGame(ROLE.replace("\"sceneValue\":\"0\"", "\"sceneValue\":\"9\""));
		verify(user, never()).submitExtraData(any());
	}

	@Test
	public void serverIdThatIsNoNumberKeepsTheLaterFields() {
		signIn();
		// Stores ROLE's values so that the next call can be seen keeping them.
		YinHuSDK.myOutInGame(ROLE);
		try (MockedConstruction<UserExtraData> made = mockConstruction(UserExtraData.class)) {
			// serverName is read before serverId, so S4 is taken; serverId "x" is no number, so
			// reading stops there, serverID stays 3 from before, playerName Bob is not read and
			// the role name stays Ann.
			YinHuSDK.myOutInGame("{\"serverName\":\"S4\",\"serverId\":\"x\",\"playerName\":\"Bob\"}");
			UserExtraData data = made.constructed().get(0);
			verify(data).setServerName("S4");
			verify(data).setServerID(3);
			verify(data).setRoleName("Ann");
			verify(data).setDataType(3);
		}
	}

	@Test
	public void payIsConfirmedAtOnceThenUnpaidReportsPayFailure() {
		signIn();
		// The pay takes its role fields from this submit.
		YinHuSDK.myOutInGame(ROLE);
		try (MockedConstruction<YHPayParams> made = mockConstruction(YHPayParams.class)) {
			YinHuSDK.paySDK(activity, payIntent("6"), "O1", "P1");
			// The sec_confirmation report is queued ahead of the pay's status 1 report, so it is
			// the first one read.
			assertReport(nextReport(), "flag", "sec_confirmation", "merchantsOrder", "M1");
			YHPayParams params = made.constructed().get(0);
			verify(params).setPrice(6);
			// The last paySDK argument is the product id, and the order id becomes the extension.
			verify(params).setProductId("P1");
			verify(params).setProductName("60 gems");
			verify(params).setExtension("O1");
			verify(params).setRoleId("42");
			verify(params).setRoleLevel(7);
			verify(params).setRoleName("Ann");
			verify(params).setServerId("3");
			verify(params).setVip("2");
			verify(pay).pay(params);
		}
		assertReport(nextReport(), "flag", "pay", "status", "1", "msg", "60 gems", "sum", "6", "chargetype", "pay",
				"custominfo", "pay-cb", "customorderid", "M1");
		// onResult 10 gives a second sec_confirmation report for the same merchantsOrder.
		listener.onResult(10, "paid");
		assertReport(nextReport(), "flag", "sec_confirmation", "merchantsOrder", "M1");
	}

	@Test
	public void quitFinishesAndEndsTheProcess() {
		signIn();
		assertTrue(exits(() -> YinHuSDK.quit(activity)));
		assertTrue(activity.isFinishing());
	}
}
