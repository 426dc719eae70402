/*
 * Declares the order and payment requests, all answered on PayCallback. Most take the login access
 * token, while reportChannelOrder takes channel ids instead, like loginChannelSdk. BrabeVel uses
 * createChannelOrder to obtain the order_id it hands to the channel, then queryOrderStatus to
 * check the outcome.
 */
package com.brabevel;

/**
 * 订单与支付接口。
 */
public interface PaymentApi {

    /**
     * 参数按它们写入的键命名：amount、goods_id、goods_name、role_id、role_name、server_id、
     * server_name、level、extend_params。
     */
    void createOrder(String accessToken, String cpOrderId, String amount, String goodsId,
            String goodsName, String roleId, String roleName, String serverId,
            String serverName, int level, String extendParams, PayCallback callback);

    /**
     * 参数顺序同 createOrder，另加渠道 id 与子渠道 id。
     */
    void createChannelOrder(String accessToken, String cpOrderId, String amount, String goodsId,
            String goodsName, String roleId, String roleName, String serverId,
            String serverName, int level, String extendParams, String channelId,
            String channelSonId, PayCallback callback);

    /**
     * BrabeVel.verifyOrder treats any code-0 answer here as a successful payment and never reads
     * its data.
     */
    void queryOrderStatus(String accessToken, String orderId, PayCallback payCallback);

    void fetchOrderInfo(String accessToken, PayCallback callback);

    /**
     * Besides the two create methods, this is the only request that carries the role, server and
     * level fields again. It sends them together with the transaction id and the order id.
     */
    void confirmOrder(String accessToken, String transactionId, String cpUid, String outOrderId,
            String productId, String goodsName, String gameRoleId, String gameRoleName,
            String serverId, String serverName, int level, String gameExtend, String orderId,
            PayCallback callback);

    void queryAppOrder(String accessToken, String appId, String orderId, PayCallback callback);

    void getPayConfig(String accessToken, PayCallback payCallback);

    /**
     * This shares its exact signature with payWithPlatformCoin; only the target endpoint differs.
     */
    void launchPaymentPage(String accessToken, String orderId, String payType, PayCallback payCallback);

    /**
     * This takes a code where the other two pay launches take a pay type.
     */
    void launchQrCodePay(String accessToken, String orderId, String code, PayCallback payCallback);

    void payWithPlatformCoin(String accessToken, String orderId, String payType, PayCallback payCallback);

    void reportChannelOrder(String channelId, String channelSonId, String data, String event,
            PayCallback callback);
}
