// Stand-in for the 6kwan merge SDK, which no registry serves: only what HG6KWSDK calls.
package com.hg6kwan.mergeSdk.merge.param;

/**
 * The role data that the game submits.
 */
public class UserExtraData {
	private String userID;
	private String roleID;
	private String roleName;
	private String roleLevel;
	private long roleCTime;
	private String payLevel;
	private int serverID;
	private String serverName;
	private String userName;
	private String extension;
	private int dataType;

	public void setUserID(String userID) {
		this.userID = userID;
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

	public void setRoleCTime(long roleCTime) {
		this.roleCTime = roleCTime;
	}

	public void setPayLevel(String payLevel) {
		this.payLevel = payLevel;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
}
