// Stand-in for the UC game SDK 6.x, which no registry serves: only what UCSDK610 calls.
package cn.uc.gamesdk.even;

/**
 * The game subclasses this and marks its handlers with {@link Subscribe}.
 */
public class SDKEventReceiver {
}
