/*
 * Connects the Yinhu SDK to the app's login, payment and role-reporting flow. initSDK installs one
 * listener and starts the SDK. loginSDK and paySDK store the activity and the game's intent in
 * static fields, which the listener's callbacks later point at MyRemoteService, with flag and
 * status extras, before starting the service. onResult posts each result code to the main thread
 * and handles it in a switch. myOutInGame caches server and role values that paySDK copies into
 * each payment. loginSDK and paySDK have to run before their results arrive.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.yinhu.sdk.IYHActivitySDKListener;
import com.yinhu.sdk.InitResult;
import com.yinhu.sdk.UserExtraData;
import com.yinhu.sdk.YHLogger;
import com.yinhu.sdk.YHPayParams;
import com.yinhu.sdk.YHPayResult;
import com.yinhu.sdk.YHSDK;
import com.yinhu.sdk.plugin.YinHuPay;
import com.yinhu.sdk.plugin.YinHuUser;
import com.yinhu.sdk.verify.UToken;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.tools.MLog;

import org.json.JSONObject;

public class YinHuSDK {

    /**
     * The callbacks start the service from this activity; loginSDK and paySDK set it, and it is
     * null before then.
     */
    static Activity mActivity = null;

    /**
     * Pay results read the extras of payIntent and login results those of loginIntent, so neither
     * flow uses the other's extras.
     */
    static Intent payIntent;
    static Intent loginIntent;

    /**
     * Defaults until myOutInGame runs; paySDK copies these into every payment. roleLevel is kept
     * as a string and parsed to an int in paySDK.
     */
    static String serverName = "";
    static String roleId = "";
    static String roleName = "";
    static String roleLevel = "1";
    static String vip = "0";
    static int serverId = 1;
    static int moneyNum =0;



    public static void initSDK(final Activity act, final boolean isLand,
                               final CallBackListener listener) {

        // 设置LOG开关
        YHLogger.DEBUG_MODES = false;


        // Installed before init so the init result codes reach this listener.
        YHSDK.getInstance().setSDKListener(
                new IYHActivitySDKListener() {
                    @Override
                    public void onResult(int code, final String msg) {
                        // The switch runs on the main thread; code is captured from the callback's
                        // argument.
                        YHSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {

                                YHLogger.getInstance().d("onResult:" + msg);
                                switch (code) {
                                    case 1:// 初始化成功
                                        MLog.a("yinhusdk---init:SUCCESS"+msg);
                                        listener.callback(0, true);
                                        break;
                                    case 2:// 初始化失败
                                        MLog.a("yinhusdk---init:FAIL"+msg);
                                        // Init failure reports callback(1, true).
                                        listener.callback(1, true);
                                        break;
                                    // Only logs; the login handoff to the service happens in
                                    // onAuthResult.
                                    case 4:// 登录成功
                                        MLog.a("yinhusdk---login:SUCCESS"+msg);
                                        break;
                                    case 5:// 登录失败
                                        MLog.a("yinhusdk---login:FAIL"+msg);
                                        // Reports a failed login with status "1" and zero ids;
                                        // unlike a successful login, it adds no custominfo.
                                        loginIntent.setClass(mActivity, MyRemoteService.class);
                                        Bundle bundle = loginIntent.getExtras();
                                        bundle.putString("flag", "login");
                                        bundle.putString("sessionid", "0");
                                        bundle.putString("accountid", "0");
                                        bundle.putString("status", "1");
                                        loginIntent.putExtras(bundle);
                                        mActivity.startService(loginIntent);
                                        break;
                                    case 10:// 支付成功
                                        MLog.a("yinhusdk---pay:SUCCESS"+msg);

                                        // Code 10 sends the original pay extras with flag
                                        // sec_confirmation.
                                        payIntent.setClass(mActivity, MyRemoteService.class);
                                        Bundle bundle1 = payIntent.getExtras();
                                        bundle1.putString("flag", "sec_confirmation");
                                        payIntent.putExtras(bundle1);
                                        mActivity.startService(payIntent);
                                        break;
                                    case 11:// 支付失败
                                        MLog.a("yinhusdk---pay:FAIL"+msg);
                                        // A new intent is used, so only these keys reach the
                                        // service and none of payIntent's other extras. The pay
                                        // fields are renamed: desc to msg, account to sum,
                                        // callBackData to custominfo, merchantsOrder to
                                        // customorderid.
                                        Intent intent = new Intent();
                                        intent.setClass(mActivity, MyRemoteService.class);
                                        Bundle localBundle = new Bundle();
                                        localBundle.putString("flag", "pay");
                                        localBundle.putString("msg", payIntent.getExtras().getString("desc"));
                                        localBundle.putString("sum", payIntent.getExtras().getString("account"));
                                        localBundle.putString("chargetype", "pay");
                                        localBundle.putString("custominfo", payIntent.getExtras().getString("callBackData"));
                                        localBundle.putString("customorderid", payIntent.getExtras().getString("merchantsOrder"));
                                        localBundle.putString("status", "1");
                                        intent.putExtras(localBundle);
                                        mActivity.startService(intent);
                                        break;
                                    // Only logs; the app is ended in onSureQuitResult.
                                    case 8:// 游戏退出成功
                                        MLog.a("yinhusdk---exit:SUCCESS"+msg);
                                        break;
                                    case 23: //分享返回结果成功
                                        YHLogger.getInstance().d("result info:" + "分享成功" + ":" + msg);
                                        break;
                                    case 24: //分享返回结果失败
                                        YHLogger.getInstance().d("result info:" + "分享失败" + ":" + msg);
                                        break;
                                    default:
                                        YHLogger.getInstance().d("result info:" + "其它" + ":" + msg);
                                        MLog.a("yinhusdk---result info其它："+msg);
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void onInitResult(InitResult arg0) {

                    }

                    @Override
                    public void onLoginResult(String msg) {

                    }

                    @Override
                    public void onAuthResult(UToken token) {
                        // The token's suid becomes username and its token becomes sessionid;
                        // callBackData is read and written back unchanged.
                        loginIntent.setClass(mActivity, MyRemoteService.class);
                        Bundle bundle = loginIntent.getExtras();
                        String backMsg = bundle.getString("callBackData");
                        bundle.putString("flag", "gamelogin");
                        bundle.putString("username", token.getSuid());
                        bundle.putString("sessionid", token.getToken());
                        bundle.putString("callBackData", backMsg);
                        // If accountserver is not stored, server is just the
                        // "gameparam=othersdkloginvalid" suffix.
                        String server = MyApplication.context.getSharedPreferences("user_info",
                                Context.MODE_PRIVATE).getString("accountserver", "");
                        server += "gameparam=othersdkloginvalid";
                        bundle.putString("server", server);
                        loginIntent.putExtras(bundle);
                        mActivity.startService(loginIntent);
                    }

                    @Override
                    public void onPayResult(YHPayResult arg0) {

                    }

                    @Override
                    public void onLogout() {

                    }

                    @Override
                    public void onSwitchAccount(String arg0) {
                        MLog.a("yinhusdk--------SwitchAccount1");
                        // Both onSwitchAccount overloads send the same logout-style report, status
                        // "2" with zero ids, on the UI thread.
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                loginIntent.setClass(mActivity, MyRemoteService.class);
                                Bundle bundle = loginIntent.getExtras();
                                bundle.putString("flag", "login");
                                bundle.putString("sessionid", "0");
                                bundle.putString("accountid", "0");
                                bundle.putString("status", "2");
                                loginIntent.putExtras(bundle);
                                mActivity.startService(loginIntent);
                            }
                        });
                    }

                    @Override
                    public void onSwitchAccount() {
                        MLog.a("yinhusdk--------SwitchAccount2");
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                loginIntent.setClass(mActivity, MyRemoteService.class);
                                Bundle bundle = loginIntent.getExtras();
                                bundle.putString("flag", "login");
                                bundle.putString("sessionid", "0");
                                bundle.putString("accountid", "0");
                                bundle.putString("status", "2");
                                loginIntent.putExtras(bundle);
                                mActivity.startService(loginIntent);
                            }
                        });
                    }

                    @Override
                    public void onCancelQuitResult() {

                    }

                    @Override
                    public void onSureQuitResult() {
                        // The activity stored by loginSDK or paySDK is finished, then System.exit
                        // ends the process.
                        mActivity.finish();

                        System.exit(0);// 正常退出游戏
                    }

                    @Override
                    public void onKeyDowns(int arg0, KeyEvent arg1) {

                    }
                });

        // init with the given activity comes before onCreate.
        YHSDK.getInstance().init(act);
        YHSDK.getInstance().onCreate();
    }

    public static void loginSDK(Activity act, Intent paramIntent) {
        // Stored before login starts so the login callbacks can find this intent and activity.
        loginIntent = paramIntent;
        mActivity = act;
        // Login is posted to the main thread.
        YHSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YinHuUser.getInstance().login();
            }
        });
    }

    /**
     * Fields are parsed in order, and the first missing key or non-numeric serverId or ingot stops
     * parsing. Later fields keep their previous values, yet the data is still submitted. sceneValue
     * then stays null, which is handled as scene "0".
     */
    public static void myOutInGame(String data) {
        String sceneValue = null;
        try {
            JSONObject localJSONObject = new JSONObject(data);
            serverName = localJSONObject.getString("serverName");
            // serverId must be an integer string, so "12" gives 12; "s12" stops parsing here.
            serverId = Integer.parseInt(localJSONObject.getString("serverId"));
            vip = localJSONObject.getString("vipLevel");
            roleLevel = localJSONObject.getString("playerLevel");
            roleId = localJSONObject.getString("playerId");
            roleName = localJSONObject.getString("playerName");
            sceneValue = localJSONObject.getString("sceneValue");
            moneyNum = Integer.parseInt(localJSONObject.getString("ingot"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // gameName stays null if the label lookup fails, and is passed on as null.
        String gameName = null;
        try {
            gameName = mActivity.getPackageManager().
                    getApplicationLabel(
                            mActivity.getApplicationInfo()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserExtraData extraData = new UserExtraData();


        extraData.setServerID(serverId);
        extraData.setServerName(serverName);
        extraData.setRoleID(roleId);
        extraData.setRoleName(roleName);
        extraData.setRoleLevel(roleLevel);
        extraData.setMoneyNum(moneyNum);
        extraData.setRoleGameName("无");
        extraData.setOthers(vip);
        extraData.setGameName(gameName);

        // Scene to data type: missing or "0" gives 3, "1" gives 2, "2" gives 4 and "3" gives 5;
        // any other value submits nothing.
        if (sceneValue == null || "0".equals(sceneValue)) {
            extraData.setDataType(3);
            YinHuUser.getInstance().submitExtraData(extraData);
        }
        else if ("1".equals(sceneValue))
        {
            extraData.setDataType(2);
            YinHuUser.getInstance().submitExtraData(extraData);

        }
        else if ("2".equals(sceneValue))
        {
            extraData.setDataType(4);
            YinHuUser.getInstance().submitExtraData(extraData);
        }
        else if ("3".equals(sceneValue))
        {
            extraData.setDataType(5);
            YinHuUser.getInstance().submitExtraData(extraData);
        }
    }


    public static void paySDK(Activity act, Intent paramIntent,
                              final String orderId, final String productId) {
        // Both fields are set before parsing, so they stay updated even if the amount below fails
        // to parse.
        payIntent = paramIntent;
        mActivity = act;
        Bundle localBundle = paramIntent.getExtras();
        final String subject = localBundle.getString("desc");
        // account must be a whole number: "6" gives 6, while "6.00" throws NumberFormatException
        // before anything is posted.
        final int price = Integer.parseInt(localBundle.getString("account"));

        YHSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YHPayParams yhPayParams = new YHPayParams();
                yhPayParams.setBuyNum(1);
                // Each payment is one unit with a fixed coin count of 100, and orderId rides along
                // as the extension.
                yhPayParams.setCoinNum(100);
                yhPayParams.setExtension(orderId);
                yhPayParams.setPrice(price);
                yhPayParams.setProductId(productId);
                yhPayParams.setProductName(subject);
                yhPayParams.setProductDesc(subject);
                yhPayParams.setRoleId(roleId);
                // roleLevel is parsed inside the posted runnable, so a non-numeric level throws on
                // the main thread.
                yhPayParams.setRoleLevel(Integer.parseInt(roleLevel));
                yhPayParams.setRoleName(roleName);
                yhPayParams.setServerId(serverId + "");
                yhPayParams.setServerName(serverName);
                yhPayParams.setVip(vip);

                YinHuPay.getInstance().pay(yhPayParams);
            }
        });

        // Runs right after the pay runnable is posted, without waiting for a result; a later code
        // 10 starts the service again with the same flag.
        payIntent.setClass(mActivity, MyRemoteService.class);
        Bundle bundle1 = payIntent.getExtras();
        bundle1.putString("flag", "sec_confirmation");
        payIntent.putExtras(bundle1);
        mActivity.startService(payIntent);
    }

    /**
     * The parameter shadows the static field, which stays as it was; onSureQuitResult finishes the
     * activity stored earlier.
     */
    public static void quit(Activity mActivity) {
        YinHuUser.getInstance().exit();
    }

}
