/*
 * Holds a single no-op success hook that answers GameConfigApi.loadGameReport.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 配置上报的回调。
 */
public interface ReportCallback extends SdkCallback {

    default void onGameReport(UserDataBean userDataBean) {
    }
}
