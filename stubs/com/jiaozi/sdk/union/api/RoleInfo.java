package com.jiaozi.sdk.union.api;

/**
 * STAND-IN for the channel SDK (a sign-in and billing service that cannot be had here).
 * One role report; type 1 creation, 2 login, 3 level.
 */
public class RoleInfo {

    String roleId;
    String roleName;
    String roleLevel;
    String serverId;
    String serverName;
    int type;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "type=" + type + " role=" + roleId + "/" + roleName + " level=" + roleLevel
                + " server=" + serverId + "/" + serverName;
    }
}
