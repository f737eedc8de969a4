// Stand-in for the UC game SDK 6.x, which no registry serves: only what UCSDK610 calls.
// Events reach every registered receiver's methods marked @Subscribe with that event. Init
// succeeds, login signs in one stand-in account, every pay ends with the player leaving the pay
// page unpaid (event 8, no order created) and every exit is confirmed.
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {
	private static final int INIT_SUCCESS = 1;
	private static final int LOGIN_SUCCESS = 4;
	private static final int PAY_USER_EXIT = 8;
	private static final int EXIT_SUCCESS = 15;
	private static UCGameSdk instance;
	private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	private boolean inited;

	public static synchronized UCGameSdk defaultSdk() {
		if (instance == null) {
			instance = new UCGameSdk();
		}
		return instance;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		if (!receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		requireActivity(activity);
		inited = true;
		fire(INIT_SUCCESS, null);
	}

	public void login(Activity activity, String params)
			throws AliLackActivityException, AliNotInitException {
		requireReady(activity);
		fire(LOGIN_SUCCESS, "standin-session-" + UUID.randomUUID());
	}

	/** The stand-in takes no money. */
	public void pay(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		requireReady(activity);
		fire(PAY_USER_EXIT, new OrderInfo("stand-in"));
	}

	public void submitRoleData(Activity activity, SDKParams params)
			throws AliNotInitException, AliLackActivityException {
		requireReady(activity);
	}

	public void exit(Activity activity, String params)
			throws AliLackActivityException, AliNotInitException {
		requireReady(activity);
		fire(EXIT_SUCCESS, null);
	}

	private void requireActivity(Activity activity) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private void requireReady(Activity activity)
			throws AliLackActivityException, AliNotInitException {
		requireActivity(activity);
		if (!inited) {
			throw new AliNotInitException();
		}
	}

	/** Calls each handler of the event, handing it the data where it takes one. */
	private void fire(int event, Object data) {
		for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null || subscribe.event() != event) {
					continue;
				}
				method.setAccessible(true);
				try {
					if (method.getParameterTypes().length == 0) {
						method.invoke(receiver);
					} else {
						method.invoke(receiver, data);
					}
				} catch (InvocationTargetException e) {
					if (e.getCause() instanceof RuntimeException) {
						throw (RuntimeException) e.getCause();
					}
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
