/*
 * ApiCallback pairs this per-request handler with the caller's SdkCallback and invokes it after
 * the HTTP and code checks.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 单个请求的结果处理：成功时必须处理，失败时默认不做任何事。
 */
public abstract class ResponseCallback {

    public abstract void onSuccess(UserDataBean userDataBean);

    public void onFailure() {
    }
}
