package fly.fish.asdk;

import android.app.Activity;

/**
 * The game's activity. userInfo holds the role info JSON that the game reported last (playerId,
 * playerName, playerLevel, serverId, serverName, vipLevel, roleCTime, sceneValue, ingot,
 * factionName); until the game reports one it is empty and the bridges keep their defaults.
 */
public class SkipActivity extends Activity {
	public static String userInfo = "";
}
