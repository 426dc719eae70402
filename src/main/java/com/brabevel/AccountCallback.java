/*
 * Holds the success hooks for account-security requests, one per request kind. Each hook does
 * nothing by default, so an implementer overrides only the ones it needs. Failures arrive through
 * the inherited onFailure.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 账号安全相关请求的回调（密码、手机、实名）。
 */
public interface AccountCallback extends SdkCallback {

    default void onPasswordChanged(UserDataBean userDataBean) {
    }

    default void onMobileBound(UserDataBean userDataBean) {
    }

    default void onChangePhoneKey(UserDataBean userDataBean) {
    }

    default void onPhoneChanged(UserDataBean userDataBean) {
    }

    default void onRealNameSubmitted(UserDataBean userDataBean) {
    }

    /**
     * This is the only hook here that also receives the type string, so the caller can tell which
     * check answered.
     */
    default void onRealNameChecked(UserDataBean userDataBean, String type) {
    }
}
