/*
 * Holds two no-op success hooks, one for random registration and one for named registration.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 注册请求的回调。
 */
public interface RegisterCallback extends SdkCallback {

    default void onRandomRegistration(UserDataBean userDataBean) {
    }

    default void onUserRegistration(UserDataBean userDataBean) {
    }
}
