// Stand-in for the UC game SDK 6.x, which no registry serves: only what UCSDK610 calls.
package cn.uc.gamesdk.open;

public enum UCOrientation {
	PORTRAIT, LANDSCAPE
}
