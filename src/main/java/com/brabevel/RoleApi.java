/*
 * Declares one role report carrying role, server, level and creation time, answered on
 * GameDataCallback.
 */
package com.brabevel;

/**
 * 角色上报接口。
 */
public interface RoleApi {

    void reportRoleInfo(String accessToken, String gameRoleId, String gameRoleName,
            String gameZoneServerId, String gameZoneServerName, int level, String createTime,
            GameDataCallback gameDataCallback);
}
