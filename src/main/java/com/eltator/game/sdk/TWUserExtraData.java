/*
 * Read-only view of one role report. userID is numeric, while the role and server identifiers are
 * strings.
 */
package com.eltator.game.sdk;

/**
 * 游戏上报的角色数据；dataType 为上报时机（0~6）
 */
public class TWUserExtraData {

    private int dataType;
    private int userID;
    /**
     * The role and server ids are strings, so non-numeric ids from the game fit without
     * conversion.
     */
    private String roleID;
    private String roleName;
    private String serverID;
    private String serverName;

    public int getDataType() {
        return dataType;
    }

    public int getUserID() {
        return userID;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }
}
