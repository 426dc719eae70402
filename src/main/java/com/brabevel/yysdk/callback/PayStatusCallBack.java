/*
 * Declares the game's pay outcomes, plus close and order-check hooks that do nothing by default.
 */
package com.brabevel.yysdk.callback;

/**
 * 游戏的支付回调；渠道支付后调用 verificationData，由 SDK 核心向后台核对订单。
 */
public interface PayStatusCallBack {

    void paySuccessful();

    void payFailed();

    default void closePay() {
    }

    default void verificationData(int code, String data) {
    }
}
