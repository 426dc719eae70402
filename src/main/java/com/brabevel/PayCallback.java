/*
 * Holds no-op success hooks for every order and payment request. BrabeVel.pay overrides
 * onChannelOrderCreated and verifyOrder overrides onOrderStatus, and both override onFailure to
 * report payFailed.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 订单与支付请求的回调。
 */
public interface PayCallback extends SdkCallback {

    default void onOrderCreated(UserDataBean userDataBean) {
    }

    default void onChannelOrderCreated(UserDataBean userDataBean) {
    }

    default void onOrderStatus(UserDataBean userDataBean) {
    }

    default void onOrderInfo(UserDataBean userDataBean) {
    }

    default void onOrderConfirmed(UserDataBean userDataBean) {
    }

    default void onAppOrder(UserDataBean userDataBean) {
    }

    default void onPayConfig(UserDataBean userDataBean) {
    }

    default void onPaymentPage(UserDataBean userDataBean) {
    }

    default void onQrCodePayPage(UserDataBean userDataBean) {
    }

    default void onPlatformCoinPay(UserDataBean userDataBean) {
    }

    /**
     * This is the hook for PaymentApi.reportChannelOrder.
     */
    default void onChannelOrderReported(UserDataBean userDataBean) {
    }
}
