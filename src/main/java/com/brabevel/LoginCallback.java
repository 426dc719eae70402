/*
 * Holds no-op success hooks for the login-family requests. BrabeVel overrides onChannelLogin to
 * take the access token and onFailure to cancel login.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 登录相关请求的回调。
 */
public interface LoginCallback extends SdkCallback {

    default void onPasswordLogin(UserDataBean userDataBean) {
    }

    default void onMobileCodeLogin(UserDataBean userDataBean) {
    }

    default void onTokenLogin(UserDataBean userDataBean) {
    }

    default void onThirdPartyLogin(UserDataBean userDataBean) {
    }

    default void onChannelLogin(UserDataBean userDataBean) {
    }

    default void onPhoneNumber(UserDataBean userDataBean) {
    }

    /**
     * Password reset reports here rather than on AccountCallback, matching the callback type that
     * AccountApi.resetPassword takes.
     */
    default void onPasswordReset(UserDataBean userDataBean) {
    }
}
