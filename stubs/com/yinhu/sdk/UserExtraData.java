// Stand-in for the Yinhu SDK, which no registry serves: only what YinHuSDK calls.
package com.yinhu.sdk;

/**
 * The role data that the game submits.
 */
public class UserExtraData {
	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String roleLevel;
	private int moneyNum;
	private String roleGameName;
	private String others;
	private String gameName;
	private int dataType;

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setRoleGameName(String roleGameName) {
		this.roleGameName = roleGameName;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
}
