/*
 * Links the game to the MiCommplatform SDK and reports results to MyRemoteService through intents.
 * initSDK(Application) registers the app id and key with the SDK. InitLaunch only records the
 * orientation and reports success. loginSDK and paySDK capture their arguments in listeners and
 * start the service with a "flag" plus result fields. The sharedPreferences field is read when the
 * class loads, so MyApplication.context must already be set.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.OnExitProgressListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MIGAMESDK {

	static SharedPreferences sharedPreferences = MyApplication.context
			.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	private static boolean isLandscape = false;
	private static String appID = "YOUR_APP_ID";
	private static String appKey = "YOUR_APP_KEY";

	public static void InitLaunch(final Activity paramActivity,
			boolean isLandscape, final CallBackListener callback) {
		MIGAMESDK.isLandscape = isLandscape;
		// Success is reported at once, without calling the SDK, because initialization happens
		// separately in initSDK(Application).
		callback.callback(0, true);
	}

	/**
	 * 退出游戏
	 * 
	 * @param paramActivity
	 */
	public static void exit(final Activity paramActivity) {
		paramActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MiCommplatform.getInstance().miAppExit(paramActivity,
						new OnExitProgressListener() {

							@Override
							public void finishExitProgress(
									int exitCode) {
								// Confirming exit finishes the activity and ends the process.
								// Cancelling lets the game continue, and any other code is
								// ignored.
								switch (exitCode) {

								case MiErrorCode.MI_XIAOMI_EXIT:// 退出代码
									paramActivity.finish();
									System.exit(0);
									break;

								case MiErrorCode.MI_CANCEL_EXIT:// 继续游戏
									break;

								}
							}
						});
			}
		});
	}

	public static void initSDK(Activity paramActivity) {

	}

	public static void initSDK(Application application) {
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(appID);
		appInfo.setAppKey(appKey);
		MiCommplatform.Init(application, appInfo);
	}

	/**
	 * 登录SDK
	 * 
	 * @param paramActivity
	 * @param intent
	 */
	public static void loginSDK(final Activity paramActivity,
			final Intent intent) {
		MiCommplatform.getInstance().miLogin(paramActivity,
				new OnLoginProcessListener() {

					@Override
					public void finishLoginProcess(int code,
							MiAccountInfo accountInfo) {
						// Intent.putExtras merges the new bundle into the existing extras, so the
						// caller's original fields such as callBackData still reach the service.
						intent.setClass(paramActivity, MyRemoteService.class);
						Bundle bundle = new Bundle();
						switch (code) {
						case 0:// 登陆成功
							String sessionUid = accountInfo.getUid() + "";// Uid
							String sessionId = accountInfo.getSessionId();// session
							String backMsg = intent.getExtras().getString(
									"callBackData");
							bundle.putString("flag", "gamelogin");
							bundle.putString("username", sessionUid);
							bundle.putString("sessionid", sessionId);
							bundle.putString("callBackData", backMsg);
							bundle.putString("server", sharedPreferences
									.getString("accountserver", "")
									+ "gameparam=othersdkloginvalid");
							intent.putExtras(bundle);
							paramActivity.startService(intent);
							break;
						// Code -104 sends status "2", while any unlisted code sends status "1".
						// Both include custominfo taken from callBackData.
						case -104:
							bundle.putString("flag", "login");
							bundle.putString("sessionid", "0");
							bundle.putString("accountid", "0");
							bundle.putString("status", "2");
							bundle.putString("custominfo", intent.getExtras()
									.getString("callBackData"));
							intent.putExtras(bundle);
							paramActivity.startService(intent);
							break;
						// For these two codes no intent is started, so the caller gets no login
						// reply at all.
						case -103:
						case -18006:
							// 这些状态不回调
							break;
						default:// 登陆失败
							bundle.putString("flag", "login");
							bundle.putString("sessionid", "0");
							bundle.putString("accountid", "0");
							bundle.putString("status", "1");
							bundle.putString("custominfo", intent.getExtras()
									.getString("callBackData"));
							intent.putExtras(bundle);
							paramActivity.startService(intent);
							break;
						}

					}

				});

	}

	public static void paySDK(Activity paramActivity, Intent intent,
			String order) {
		final Bundle bundle = intent.getExtras();
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(order);
		// The user info is the order, "@", then cpid and gameid joined directly. For example,
		// order "A1" with cpid "7" and gameid "9" gives "A1@79".
		miBuyInfo.setCpUserInfo(order + "@"
				+ bundle.getString("cpid")
				+ bundle.getString("gameid"));
		// The amount must be an integer string. A value like "6.5" throws NumberFormatException
		// here, before any payment starts.
		miBuyInfo.setAmount(Integer.parseInt(bundle.getString("account")));// 计费金额
		JSONObject object;
		Bundle bundleExtraInfo = null;
		// If userInfo cannot be parsed, the extra info stays null. If a key is missing, the extra
		// info is a partly filled bundle.
		try {
			object = new JSONObject(SkipActivity.userInfo);
			bundleExtraInfo = new Bundle();
			bundleExtraInfo.putString("balance", object.getString("ingot"));
			bundleExtraInfo.putString("vip", object.getString("vipLevel"));
			bundleExtraInfo.putString("lv", object.getString("playerLevel"));
			bundleExtraInfo.putString("partyName",
					object.getString("factionName"));
			bundleExtraInfo.putString("roleName", object.getString("playerName"));
			bundleExtraInfo.putString("roleId", object.getString("playerId"));
			bundleExtraInfo.putString("serverName",
					object.getString("serverName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		miBuyInfo.setExtraInfo(bundleExtraInfo);// 玩家当前信息
		
		try {
			MiCommplatform.getInstance().miUniPay(paramActivity, miBuyInfo,
					new OnPayProcessListener() {

						@Override
						public void finishPayProcess(int code) {
							// Code 0 forwards the original extras flagged for confirmation. Any
							// other code sends a pay result with status "1", built from desc,
							// account, callBackData and merchantsOrder.
							if (code == 0) {
								intent.setClass(paramActivity,
										MyRemoteService.class);
								bundle.putString("flag", "sec_confirmation");
								intent.putExtras(bundle);
								paramActivity.startService(intent);
							} else {
								Intent payFailIntent = new Intent();
								payFailIntent.setClass(paramActivity,
										MyRemoteService.class);
								Bundle payFailBundle = new Bundle();
								payFailBundle.putString("flag", "pay");
								payFailBundle
										.putString("msg", bundle.getString("desc"));
								payFailBundle
										.putString("sum", bundle.getString("account"));
								payFailBundle.putString("chargetype", "pay");
								payFailBundle.putString("custominfo",
										bundle.getString("callBackData"));
								payFailBundle.putString("customorderid",
										bundle.getString("merchantsOrder"));
								payFailBundle.putString("status", "1");
								payFailIntent.putExtras(payFailBundle);
								paramActivity.startService(payFailIntent);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
