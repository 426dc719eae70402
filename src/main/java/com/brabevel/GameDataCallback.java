/*
 * Holds no-op success hooks for the device-log and data-report requests, one per request.
 * BrabeVelChannel overrides only onDeviceLog and leaves the rest empty.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 设备日志与数据上报的回调。
 */
public interface GameDataCallback extends SdkCallback {

    default void onDeviceLog(UserDataBean userDataBean) {
    }

    default void onRoleInfoReported(UserDataBean userDataBean) {
    }

    default void onLevelDataReported(UserDataBean userDataBean) {
    }

    default void onErrorDataReported(UserDataBean userDataBean) {
    }

    default void onUserDataReported(UserDataBean userDataBean) {
    }

    default void onCustomDataReported(UserDataBean userDataBean) {
    }
}
