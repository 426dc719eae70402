/*
 * Keeps what the setters are given and exposes it only through toString, which the stub's pay
 * logs.
 */
package com.jiaozi.sdk.union.api;

/**
 * STAND-IN for the channel SDK (a sign-in and billing service that cannot be had here).
 * What one payment carries.
 */
public class PayInfo {

    int money;
    String orderId;
    String serverId;
    String serverName;
    String roleId;
    String roleName;
    String roleLevel;
    String ext;

    public void setMoney(int money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "money=" + money + " orderId=" + orderId + " server=" + serverId + "/" + serverName
                + " role=" + roleId + "/" + roleName + " level=" + roleLevel + " ext=" + ext;
    }
}
