/*
 * Connects the game to the HG6kwan merge SDK and turns its callbacks into intents for
 * MyRemoteService. initSDK registers one listener and starts the SDK. loginSDK and paySDK store
 * the activity and the caller's intent in static fields, and the listener later reuses them: it
 * sets a "flag" and result fields in those extras and starts MyRemoteService. myOutInGame and
 * paySDK read role data from the JSON in SkipActivity.userInfo. Every other method dereferences
 * sdk, so initSDK must run first.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.hg6kwan.mergeSdk.HG6kwanListener;
import com.hg6kwan.mergeSdk.HG6kwanSDK;
import com.hg6kwan.mergeSdk.merge.param.PayParams;
import com.hg6kwan.mergeSdk.merge.param.UserExtraData;
import com.hg6kwan.mergeSdk.merge.verify.SDKToken;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HG6KWSDK {
	private static Activity mActivity;
	private static Intent loginIntent;
	private static Intent payIntent;
	private static HG6kwanSDK sdk;
	/**
	 * The app id and key are handed to the SDK only at the end of initSDK.
	 */
	private static String appId = "YOUR_APP_ID";
	private static String appKey = "YOUR_APP_KEY";
	/**
	 * These are filled only by a successful login. Until then myOutInGame reports them as empty
	 * strings.
	 */
	private static String userId = "";
	private static String userName = "";

	public static void initSDK(Activity paramActivity, boolean isLandscape,
			final CallBackListener callback) {
		sdk = HG6kwanSDK.getInstance();
		sdk.wdSetSdkListener(new HG6kwanListener() {
			@Override
			public void onExit() {
				// 退出游戏
				MLog.a("6kwsdk-----exit");
			}

			@Override
			public void onInit() {
				// 初始化成功
				MLog.a("6kwsdk-----init:success");
				// Code 0 tells the caller that initialization succeeded. The -10 case in onResult
				// reports failure as code 1.
				callback.callback(0, true);
			}

			@Override
			public void onLoginResult(SDKToken sdkToken) {
				// 登录成功
				MLog.a("6kwsdk-----LoginResult");
				// This relies on loginSDK having already stored loginIntent and mActivity, because
				// the caller's own intent is retargeted and reused.
				userId = sdkToken.getUserID();
				userName = sdkToken.getUsername();
				loginIntent.setClass(mActivity, MyRemoteService.class);
				// The extras are edited and put back onto the same intent, so callBackData and the
				// caller's other fields reach the service unchanged.
				Bundle bundle = loginIntent.getExtras();
				String backMsg = bundle.getString("callBackData");
				bundle.putString("flag", "gamelogin");
				// The "username" slot carries the SDK user id, not the user name.
				bundle.putString("username", userId);
				bundle.putString("sessionid", sdkToken.get6kToken());
				bundle.putString("callBackData", backMsg);
				SharedPreferences loginsharedPreferences =MyApplication.context.getSharedPreferences(
									"user_info", Context.MODE_PRIVATE);
				// The server value is the stored accountserver with a fixed suffix appended. For
				// example, a stored value "S" becomes "Sgameparam=othersdkloginvalid". If nothing
				// is stored, only the suffix remains.
				bundle.putString(
						"server",
						loginsharedPreferences.getString("accountserver", "")
								+ "gameparam=othersdkloginvalid");
				loginIntent.putExtras(bundle);
				mActivity.startService(loginIntent);
			}

			@Override
			public void onLogout() {
				// 注销
				MLog.a("6kwsdk-----Logout");
				loginIntent.setClass(mActivity, MyRemoteService.class);
				Bundle bundle = loginIntent.getExtras();
				// A logout sends "login" with zeroed ids and status "2". A failed or cancelled
				// login sends status "1".
				bundle.putString("flag", "login");
				bundle.putString("sessionid", "0");
				bundle.putString("accountid", "0");
				bundle.putString("status", "2");
				loginIntent.putExtras(bundle);
				mActivity.startService(loginIntent);

			}

			@Override
			public void onPayResult(String arg0) {
				MLog.a("6kwsdk-----PayResult");
				payIntent.setClass(mActivity, MyRemoteService.class);
				Bundle bundle = payIntent.getExtras();
				// The pay intent's extras are forwarded as they are, with only the flag changed to
				// request confirmation. This needs paySDK to have run first.
				bundle.putString("flag", "sec_confirmation");
				payIntent.putExtras(bundle);
				mActivity.startService(payIntent);
			}

			@Override
			public void onResult(int statusCode, String statusMsg) {
				// Negative codes are failures, and 40 and 60 are cancellations. Only init, login
				// and pay outcomes reach the caller. The other cases just log.
				switch (statusCode) {
				// 初始化
				case -10:
					// init:fail
					MLog.a("6kwsdk-----Result:CODE_INIT_FAIL");
					callback.callback(1, true);
					break;
				// 登录
				case -30:
					// login:fail
					MLog.a("6kwsdk-----Result:CODE_LOGIN_FAIL");
					// A login failure and a login cancel (case 40) send identical intents with
					// status "1", so the service cannot tell them apart.
					loginIntent.setClass(mActivity, MyRemoteService.class);
					Bundle bundle = loginIntent.getExtras();
					bundle.putString("flag", "login");
					bundle.putString("sessionid", "0");
					bundle.putString("accountid", "0");
					bundle.putString("status", "1");
					loginIntent.putExtras(bundle);
					mActivity.startService(loginIntent);

					break;
				case 40:
					// login:cancel
					MLog.a("6kwsdk-----Result:CODE_LOGIN_CANCEL");
					loginIntent.setClass(mActivity, MyRemoteService.class);
					Bundle bundle2 = loginIntent.getExtras();
					bundle2.putString("flag", "login");
					bundle2.putString("sessionid", "0");
					bundle2.putString("accountid", "0");
					bundle2.putString("status", "1");
					loginIntent.putExtras(bundle2);
					mActivity.startService(loginIntent);
					break;
				case -40:
					// no:login
					MLog.a("6kwsdk-----Result:CODE_NO_LOGIN");
					break;
				// 支付
				case -50:
					// pay:fail
					MLog.a("6kwsdk-----Result:CODE_PAY_FAIL");
					// A fresh intent is built here instead of reusing payIntent. It copies desc to
					// msg, account to sum, callBackData to custominfo and merchantsOrder to
					// customorderid. The pay cancel case (60) sends the same content.
					Intent payFailIntent = new Intent();
					payFailIntent.setClass(mActivity,MyRemoteService.class);
					Bundle payFailBundle = new Bundle();
					payFailBundle.putString("flag", "pay");
					payFailBundle.putString("msg", payIntent.getExtras().getString("desc"));
					payFailBundle.putString("sum", payIntent.getExtras().getString("account"));
					payFailBundle.putString("chargetype", "pay");
					payFailBundle.putString("custominfo", payIntent.getExtras().getString("callBackData"));
					payFailBundle.putString("customorderid",payIntent.getExtras().getString("merchantsOrder"));
					payFailBundle.putString("status", "1");
					payFailIntent.putExtras(payFailBundle);
					mActivity.startService(payFailIntent);
					break;
				case 60:
					// pay:cancel
					MLog.a("6kwsdk-----Result:CODE_PAY_CANCEL");
					Intent cancelIntent = new Intent();
					cancelIntent.setClass(mActivity,MyRemoteService.class);
					Bundle cancelBundle = new Bundle();
					cancelBundle.putString("flag", "pay");
					cancelBundle.putString("msg", payIntent.getExtras().getString("desc"));
					cancelBundle.putString("sum", payIntent.getExtras().getString("account"));
					cancelBundle.putString("chargetype", "pay");
					cancelBundle.putString("custominfo", payIntent.getExtras().getString("callBackData"));
					cancelBundle.putString("customorderid",payIntent.getExtras().getString("merchantsOrder"));
					cancelBundle.putString("status", "1");
					cancelIntent.putExtras(cancelBundle);
					mActivity.startService(cancelIntent);
					break;

				// 注销
				case -70:
					// logout:fail
					MLog.a("6kwsdk-----Result:CODE_LOGOUT_FAIL");
					break;
				// 注册
				case -20:
					// register:fail
					MLog.a("6kwsdk-----Result:CODE_REGISTER_FAIL");
					break;
				// 验证
				case -60:
					// verify:fail
					MLog.a("6kwsdk-----Result:CODE_VERIFY_FAIL");

					break;
				// 分享
				case 80:
					// share:fail
					MLog.a("6kwsdk-----Result:CODE_SHARE_FAIL");

					break;
				default:
					break;
				}

			}
		});
		// The outcome arrives asynchronously, through onInit or through onResult with code -10.
		sdk.wdInital(paramActivity, false, appId, appKey);
	}

	public static void loginSDK(Activity paramActivity, Intent paramIntent) {
		loginIntent = paramIntent;
		mActivity = paramActivity;
		// Login is posted to the main thread through the SDK's helper. The result comes back
		// through the listener registered in initSDK.
		sdk.wdRunOnMainThread(new Runnable() {

			@Override
			public void run() {
				sdk.wdLogin();
				MLog.a("6kwsdk-----login");
			}
		});

	}

	public static void myOutInGame(String msg) {
		// These defaults survive if userInfo cannot be parsed. Because each getString throws on a
		// missing key, every field after the first missing one also keeps its default.
		String playerId = "";
		String playerName = "";
		String playerLevel = "0";
		String vipLevel = "0";
		String serverId = "0";
		String serverName = "";
		String roleCTime = "20181015";
		String sceneValue = null;
		try {
			JSONObject playerJson = new JSONObject(SkipActivity.userInfo);

			playerId = playerJson.getString("playerId");
			playerName = playerJson.getString("playerName");
			playerLevel = playerJson.getString("playerLevel");
			serverId = playerJson.getString("serverId");
			serverName = playerJson.getString("serverName");
			vipLevel = playerJson.getString("vipLevel");
			roleCTime = playerJson.getString("roleCTime");
			// sceneValue is read last. Any JSON failure therefore leaves it null, which selects
			// report type 3 below.
			sceneValue = playerJson.getString("sceneValue");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final UserExtraData data = new UserExtraData();

		data.setUserID(userId);
		// 角色Id
		data.setRoleID(playerId);
		// 角色名称
		data.setRoleName(playerName);
		// 角色等级
		data.setRoleLevel(playerLevel);
		// 角色创建时间
		data.setRoleCTime(Long.parseLong(roleCTime));
		// 用户充值等级
		data.setPayLevel(vipLevel);
		// 服务器id
		data.setServerID(Integer.parseInt(serverId));
		// 服务器名称
		data.setServerName(serverName);
		// 用户名
		data.setUserName(userName);
		// 扩展字段
		data.setExtension(playerId);

		// 按游戏上报的场景值选择上报类型
		if (sceneValue == null || "0".equals(sceneValue)) {
			// Scene values map to report types: null or "0" gives 3, "1" gives 2, "2" gives 4 and
			// "3" gives 5. Any other value submits nothing.
			data.setDataType(3);
			sdk.wdSubmitExtraData(data);
		} else if ("1".equals(sceneValue)) {
			data.setDataType(2);
			sdk.wdSubmitExtraData(data);

		} else if ("2".equals(sceneValue)) {
			data.setDataType(4);
			sdk.wdSubmitExtraData(data);
		} else if ("3".equals(sceneValue)) {
			data.setDataType(5);
			sdk.wdSubmitExtraData(data);
		}
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {
		sdk.wdonActivityResult(requestCode, resultCode, paramIntent);
	}

	public static void onConfigurationChanged(Configuration paramConfiguration) {
		sdk.wdonConfigurationChanged(paramConfiguration);
	}

	public static void onDestroy(Activity paramActivity) {
		sdk.wdonDestroy(paramActivity);
	}

	public static void onNewIntent(Activity paramActivity, Intent paramIntent) {
		// The activity argument is not passed on; only the intent is forwarded.
		sdk.wdonNewIntent(paramIntent);
	}

	public static void onPause(Activity paramActivity) {
		sdk.wdonPause(paramActivity);
	}

	public static void onRestart(Activity paramActivity) {
		sdk.wdonRestart(paramActivity);
	}

	public static void onResume(Activity paramActivity) {
		sdk.wdonResume(paramActivity);
	}

	public static void onStart(Activity paramActivity) {
		sdk.wdonStart(paramActivity);
	}

	public static void onStop(Activity paramActivity) {
		sdk.wdonStop(paramActivity);
	}

	public static void paySDK(Activity paramActivity, Intent paramIntent,
			String mpOrder, String notifyUrl) {
		// The activity and intent are kept so that onPayResult and the pay branches of onResult
		// can build their service intents later.
		mActivity = paramActivity;
		payIntent = paramIntent;
		PayParams params = new PayParams();
		Bundle bundle = payIntent.getExtras();
		String mAmount = bundle.getString("account");
		String mDesc = bundle.getString("desc");
		params.setCoinNum(1);
		params.setRatio(10);
		params.setProductID("0"); // 商品ID
		params.setProductName(mDesc); // 商品名
		params.setProductDesc(mDesc); // 商品描述
		try {
			// The amount comes from the "account" extra, so "6" becomes 6.0. If it is not a
			// number, the price is simply left unset.
			params.setPrice(Float.parseFloat(mAmount)); // 价格
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		params.setBuyNum(1); // 购买数量
		String playerId = "";
		String playerName = "";
		String playerLevel = "0";
		String vipLevel = "0";
		String serverId = "";
		String serverName = "";
		try {
			JSONObject playerJson = new JSONObject(
					SkipActivity.userInfo);
			playerId = playerJson.getString("playerId");
			playerName = playerJson.getString("playerName");
			playerLevel = playerJson.getString("playerLevel");
			serverId = playerJson.getString("serverId");
			serverName = playerJson.getString("serverName");
			vipLevel = playerJson.getString("vipLevel");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.setRoleID(playerId); // 角色ID
		params.setRoleName(playerName); // 角色名
		// The role level must be an integer string. A value such as "3a" throws here, while a
		// missing key falls back to "0".
		params.setRoleLevel(Integer.parseInt(playerLevel)); // 角色等级
		params.setServerID(serverId); // 服ID
		params.setServerName(serverName); // 服名
		params.setVip(vipLevel); // VIP等级
		params.setPayNotifyUrl(notifyUrl);
		params.setExtension(mpOrder);
		// The app's order id serves both as the SDK order id and as the extension value.
		params.setOrderID(mpOrder); // 设置订单ID
		sdk.wdPay(params, true);
	}

	public static void quit(Activity paramActivity) {
		// The SDK's onExit callback only logs, so nothing further happens here after exit.
		sdk.wdExit();
	}
}
