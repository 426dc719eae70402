/*
 * Holds no-op success hooks shared by the game configuration load and the launch and popup
 * reports. Failures come through SdkCallback.onFailure.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 游戏配置、启动与弹窗上报的回调。
 */
public interface PopupCallback extends SdkCallback {

    default void onGameConfiguration(UserDataBean userDataBean) {
    }

    default void onLaunchDataReported(UserDataBean userDataBean) {
    }

    default void onPopupEvent(UserDataBean userDataBean) {
    }
}
