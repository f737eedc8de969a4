/*
 * Connects the UC game SDK to the app's login, payment and role-reporting flow, passing results on
 * to MyRemoteService or to a CallBackListener. initSDK registers one static event receiver and
 * starts the SDK. loginSDK, paySDK and quit store the current activity and the game's intent in
 * static fields, and the receiver's handlers reuse them later: each handler points that intent at
 * MyRemoteService, writes flag and status extras, and starts the service. initSDK has to run
 * before login, and loginSDK or paySDK before their events arrive. submitData caches role details
 * that paySDK puts into each order.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.tools.MLog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UCSDK610
{
  /**
   * Set by the event 7 handler and read and cleared by the event 8 handler, which uses it to
   * decide between a confirmation and a failed-pay report.
   */
  private static boolean isCreateOrder = false;
  /**
   * The receiver's handlers use mAct and mIntent without a null check, so loginSDK or paySDK has
   * to store them before any login, logout or pay event arrives.
   */
  private static Activity mAct;
  private static CallBackListener mcallback;
  private static Intent mIntent;
  private static int gameId = 1014212;

  private static SDKEventReceiver receiver = new SDKEventReceiver() {
    @Subscribe(event=15)
    private void onExit(String data) {
      // onDestroy runs first so the receiver is unregistered, unless mRepeatCreate is set; then
      // killProcess and System.exit end the process.
      UCSDK610.onDestroy(UCSDK610.mAct);
      UCSDK610.mAct.finish();

      android.os.Process.killProcess(android.os.Process.myPid());
      System.exit(0);
    }

    @Subscribe(event=16)
    private void onExitCanceled(String data)
    {
    }

    @Subscribe(event=2)
    private void onInitFailed(String data) {
      MLog.a("UCSDK", "onInitFailed----" + data);
      // A failed init reports callback(1, true) and a successful one callback(0, true), through
      // the listener stored by initSDK.
      UCSDK610.mcallback.callback(1, true);
    }

    @Subscribe(event=1)
    private void onInitSucc()
    {
      UCSDK610.mcallback.callback(0, true);
    }

    @Subscribe(event=5)
    private void onLoginFailed(String data) {
      MLog.a("UCSDK610", "onLoginFailed----" + data);

      // The game's login intent is reused and pointed at the service, so the extras it already
      // carried go along with these.
      UCSDK610.mIntent.setClass(UCSDK610.mAct, MyRemoteService.class);
      // The edited bundle is put back with putExtras, so the changes reach the intent that is
      // started.
      Bundle bundle = UCSDK610.mIntent.getExtras();
      bundle.putString("flag", "login");
      bundle.putString("sessionid", "0");
      bundle.putString("accountid", "0");
      bundle.putString("status", "1");
      bundle.putString("custominfo", UCSDK610.mIntent.getExtras().getString("callBackData"));
      UCSDK610.mIntent.putExtras(bundle);
      UCSDK610.mAct.startService(UCSDK610.mIntent);
    }

    @Subscribe(event=4)
    private void onLoginSucc(String data) {
      UCSDK610.mIntent.setClass(UCSDK610.mAct, MyRemoteService.class);

      // callBackData is read here and written back under the same key, unchanged.
      String backMsg = UCSDK610.mIntent.getExtras().getString("callBackData");
      Bundle bundle = UCSDK610.mIntent.getExtras();
      bundle.putString("flag", "gamelogin");
      bundle.putString("sessionid", data);
      bundle.putString("callBackData", backMsg);
      // If no accountserver value is stored, server becomes just the
      // "gameparam=othersdkloginvalid" suffix.
      String server = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("accountserver", "");
      server = server + "gameparam=othersdkloginvalid";
      bundle.putString("server", server);
      UCSDK610.mIntent.putExtras(bundle);
      UCSDK610.mAct.startService(UCSDK610.mIntent);
    }

    @Subscribe(event=8)
    private void onPayUserExit(OrderInfo data) {
      MLog.a("UCSDK610", "payWayName--" + data.getPayWay());

      Bundle bundle = UCSDK610.mIntent.getExtras();
      UCSDK610.mIntent.setClass(UCSDK610.mAct, MyRemoteService.class);
      // If event 7 fired since the last event 8, the flag is consumed and the original pay extras
      // go out as sec_confirmation; otherwise a failed-pay report is built.
      if (UCSDK610.isCreateOrder) {
        UCSDK610.isCreateOrder = false;
        bundle.putString("flag", "sec_confirmation");
        UCSDK610.mIntent.putExtras(bundle);
        UCSDK610.mAct.startService(UCSDK610.mIntent);
      } else {
        // The fields are renamed for the service: desc to msg, account to sum, callBackData to
        // custominfo, merchantsOrder to customorderid.
        Bundle localBundle = new Bundle();
        localBundle.putString("flag", "pay");
        localBundle.putString("msg", bundle.getString("desc"));
        localBundle.putString("sum", bundle.getString("account"));
        localBundle.putString("chargetype", "pay");
        localBundle.putString("custominfo", bundle.getString("callBackData"));
        localBundle.putString("customorderid", bundle.getString("merchantsOrder"));
        localBundle.putString("status", "1");
        // putExtras merges these keys into the intent's existing extras, so the original pay keys
        // are sent along with them.
        UCSDK610.mIntent.putExtras(localBundle);
        UCSDK610.mAct.startService(UCSDK610.mIntent);
      }
    }

    @Subscribe(event=13)
    private void onLogoutSucc() {
      UCSDK610.mIntent.setClass(UCSDK610.mAct, MyRemoteService.class);
      Bundle bundle = UCSDK610.mIntent.getExtras();
      bundle.putString("flag", "login");
      bundle.putString("sessionid", "0");
      bundle.putString("accountid", "0");
      // Status "2" marks a logout, while a failed login sends "1"; both send zero ids.
      bundle.putString("status", "2");
      bundle.putString("custominfo", UCSDK610.mIntent.getExtras().getString("callBackData"));
      UCSDK610.mIntent.putExtras(bundle);
      UCSDK610.mAct.startService(UCSDK610.mIntent);
    }

    @Subscribe(event=14)
    private void onLogoutFailed() {
    }

    @Subscribe(event=7)
    private void onCreateOrderSucc(OrderInfo paramOrderInfo) {
      MLog.a("UCSDK610", "-----onCreateOrderSucc-----");
      UCSDK610.isCreateOrder = true;
    }
  };

  /**
   * submitData fills rolelevel, rolename and roleid, and paySDK reads them; until then an order
   * carries level 1 and empty role strings.
   */
  private static long rolelevel = 1L;

  private static String rolename = "";

  private static String roleid = "";

  private static String serverid = "";
  /**
   * Only set to true, in onCreate; nothing in this class resets it. Once set, the lifecycle hooks
   * only log, and onDestroy skips unregistering.
   */
  public static boolean mRepeatCreate;

  public static String getRoleid()
  {
    return roleid;
  }

  public static long getRolelevel() {
    return rolelevel;
  }

  public static String getRolename() {
    return rolename;
  }

  public static void initSDK(Activity paramActivity, boolean isLandscape, CallBackListener paramCallBackListener)
  {
    // The launch intent's data string, which may be null, is passed to the SDK as pullup_info.
    String pullInfo = paramActivity.getIntent().getDataString();

    // Stored before initSdk because the init events call it.
    mcallback = paramCallBackListener;

    GameParamInfo gameParamInfo = new GameParamInfo();
    gameParamInfo.setGameId(gameId);

    gameParamInfo.setOrientation(isLandscape ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);

    SDKParams sdkParams = new SDKParams();
    sdkParams.put("gameParams", gameParamInfo);
    sdkParams.put("pullup_info", pullInfo);
    sdkParams.put("debugMode", false);

    // Registered before initSdk so the init success or failure events reach the receiver.
    UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
    try
    {
      UCGameSdk.defaultSdk().initSdk(paramActivity, sdkParams);
    }
    catch (AliLackActivityException e) {
      e.printStackTrace();
    }
  }

  public static void loginSDK(Activity paramActivity, Intent paramIntent)
  {
    // Kept for the login and logout handlers, which start the service from this activity with this
    // intent.
    mAct = paramActivity;
    mIntent = paramIntent;
    try
    {
      UCGameSdk.defaultSdk().login(paramActivity, null);
    }
    catch (AliLackActivityException e) {
      e.printStackTrace();
    } catch (AliNotInitException e) {
      e.printStackTrace();
    }
  }

  public static void onActivityResult(int requestCode, int resultCode, Intent paramIntent)
  {
    if (mRepeatCreate)
      Log.i("UCSDK", "onActivityResult is repeat activity!");
  }

  public static void onCreate(Activity paramActivity)
  {
    // A set FLAG_ACTIVITY_BROUGHT_TO_FRONT bit marks this instance as a relaunch; it is finished
    // at once, and mRepeatCreate turns the other hooks into logging only.
    if ((Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT & paramActivity.getIntent().getFlags()) != 0) {
      Log.i("UCSDK", "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
      mRepeatCreate = true;
      paramActivity.finish();
    }
  }

  public static void onDestroy(Activity paramActivity)
  {
    if (mRepeatCreate)
      Log.i("UCSDK", "onDestroy is repeat activity!");
    else {
      // mAct is updated before the receiver is unregistered.
      mAct = paramActivity;
      UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }
  }

  public static void onNewIntent(Activity paramActivity, Intent paramIntent)
  {
    if (mRepeatCreate)
      Log.i("UCSDK", "onNewIntent is repeat activity!");
  }

  public static void onPause(Activity paramActivity)
  {
    if (mRepeatCreate)
      Log.i("UCSDK", "AppActivity:onPause is repeat activity!");
  }

  public static void onRestart(Activity paramActivity)
  {
    if (mRepeatCreate)
      Log.i("UCSDK", "onRestart is repeat activity!");
  }

  public static void onResume(Activity paramActivity)
  {
    if (mRepeatCreate)
      Log.i("onResume", "is repeat activity!");
  }

  public static void onStart(Activity paramActivity)
  {
    if (mRepeatCreate)
      Log.i("UCSDK", "onStart is repeat activity!");
  }

  public static void onStop(Activity paramActivity)
  {
    if (mRepeatCreate)
      Log.i("UCSDK", "onStop is repeat activity!");
  }

  public static void paySDK(Activity paramActivity, Intent paramIntent, String orderId, String notifyUrl, String accountId, String amount, String sign)
  {
    mAct = paramActivity;
    mIntent = paramIntent;

    Bundle bundle = paramIntent.getExtras();
    // Example: account "6" gives "6.00" and "0.5" gives ".50". A missing or non-numeric account
    // throws out of paySDK before the SDK is called.
    DecimalFormat formatmoney = new DecimalFormat("###.00");
    String formattedAmount = formatmoney.format(Float.parseFloat(bundle.getString("account")));

    Map orders = new HashMap();
    // cpid and gameid are joined with no separator, so orderId "A1", cpid "10" and gameid "20"
    // give "A1@1020".
    String callbackInfo = orderId + "@" + bundle.getString("cpid") + bundle.getString("gameid");
    orders.put("callbackInfo", callbackInfo);
    // serverId is always "0", not the cached serverid; the role fields come from the last
    // submitData.
    orders.put("serverId", "0");
    orders.put("roleId", roleid);
    orders.put("roleName", rolename);
    orders.put("grade", String.valueOf(rolelevel));

    orders.put("notifyUrl", notifyUrl);
    orders.put("amount", formattedAmount);
    orders.put("cpOrderId", orderId);
    orders.put("accountId", accountId);
    orders.put("signType", "MD5");

    SDKParams sdkParams = new SDKParams();
    sdkParams.putAll(orders);
    // The sign is computed by the caller and added after the order map.
    sdkParams.put("sign", sign);
    try {
      UCGameSdk.defaultSdk().pay(paramActivity, sdkParams);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void quit(Activity paramActivity) {
    // Stored so the exit handler finishes this activity.
    mAct = paramActivity;
    try {
      UCGameSdk.defaultSdk().exit(paramActivity, null);
    } catch (AliLackActivityException e) {
      e.printStackTrace();
    } catch (AliNotInitException e) {
      e.printStackTrace();
    }
  }

  public static void submitData(String data)
  {
    System.out.println("-----------submitData-----------begin--------------");
    String sceneValue = null;
    // roleCTime stays -1 when it is missing or not numeric, and that does not stop the submit.
    // sceneValue stays null when it is missing.
    long roleCTime = -1L;
    SDKParams localSDKParams = null;
    try {
      JSONObject localJSONObject = new JSONObject(data);
      // Each getString throws JSONException on a missing key, which skips the remaining steps; the
      // static role fields assigned before the failure keep their new values.
      roleid = localJSONObject.getString("playerId");
      serverid = localJSONObject.getString("serverId");
      String serverName = localJSONObject.getString("serverName");
      rolename = localJSONObject.getString("playerName");
      // A non-numeric playerLevel throws NumberFormatException out of submitData, since only
      // JSONException is caught around it.
      rolelevel = Long.parseLong(localJSONObject.getString("playerLevel"));
      localSDKParams = new SDKParams();
      localSDKParams.put("roleId", roleid);
      localSDKParams.put("roleName", rolename);
      localSDKParams.put("roleLevel", rolelevel);
      localSDKParams.put("zoneId", serverid);
      localSDKParams.put("zoneName", serverName);
      try {
        roleCTime = Long.parseLong(localJSONObject.getString("roleCTime"));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      } catch (JSONException e) {
        e.printStackTrace();
      }
      sceneValue = localJSONObject.getString("sceneValue");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // params stay null when the role fields could not be parsed
    if (localSDKParams != null && ((sceneValue == null) || ("0".equals(sceneValue)) || ("1".equals(sceneValue)) || ("2".equals(sceneValue)))) {
      localSDKParams.put("roleCTime", roleCTime);
      try {
        // Uses mAct from the last loginSDK, paySDK, quit or onDestroy.
        UCGameSdk.defaultSdk().submitRoleData(mAct, localSDKParams);
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (AliNotInitException e) {
        e.printStackTrace();
      } catch (AliLackActivityException e) {
        e.printStackTrace();
      }
      System.out.println("-----------submitData-----------end--------------");
    }
  }
}
