/*
 * Declares three loads, each answered on a different callback type: PopupCallback,
 * GameDataCallback and ReportCallback.
 */
package com.brabevel;

/**
 * 游戏配置与设备日志接口。
 */
public interface GameConfigApi {

    void loadGameConfiguration(PopupCallback callback);

    void loadDeviceLog(GameDataCallback gameDataCallback);

    void loadGameReport(ReportCallback callback);
}
