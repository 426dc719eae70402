/*
 * Declares the game's login outcomes (a token, a cancel, an account switch), plus a channel-data
 * hook that does nothing by default.
 */
package com.brabevel.yysdk.callback;

/**
 * 游戏的登录回调；渠道登录成功后把渠道数据交给 loginData。
 */
public interface LoginCallBack {

    void login(String token);

    void cancelLogin();

    void switchAccount();

    /**
     * 渠道登录成功时调用，由 SDK 核心拿去后台换取 token。
     */
    default void loginData(String channelId, String channelSonId, String data) {
    }
}
