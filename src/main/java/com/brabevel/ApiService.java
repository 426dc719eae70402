/*
 * Declares every backend endpoint as a form POST that carries the encrypted JSON string in one
 * field named parameter. The paths have no leading slash, so Retrofit resolves them under baseUrl.
 * For example, a baseUrl ending in "/sdk/" turns user/login/password into
 * ".../sdk/user/login/password". Each method returns a raw ResponseBody because the Retrofit built
 * in BaseSdkApi registers no converter factory, and ApiCallback parses the body itself. The paths
 * group by prefix: user, account, game, order, pay and report.
 */
package com.brabevel;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * SDK 后台接口：每个请求把加密后的参数放在表单字段 "parameter" 中。
 */
public interface ApiService {

    /**
     * User group: random and named registration come first, then the login forms, the phone lookup
     * and the verification-code request.
     */
    @FormUrlEncoded
    @POST("user/register/random")
    Call<ResponseBody> randomRegister(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("user/register")
    Call<ResponseBody> register(@Field("parameter") String parameter);

    /**
     * The login forms that follow differ only in path. Each one sends a single encrypted field,
     * and whatever credentials it needs travel inside that field.
     */
    @FormUrlEncoded
    @POST("user/login/password")
    Call<ResponseBody> loginByPassword(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("user/login/mobile")
    Call<ResponseBody> loginByMobileCode(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("user/login/token")
    Call<ResponseBody> loginByToken(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("user/login/third")
    Call<ResponseBody> loginThirdParty(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("user/login/channel")
    Call<ResponseBody> loginChannelSdk(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("user/phone")
    Call<ResponseBody> getPhoneNumber(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("user/code")
    Call<ResponseBody> requestVerifyCode(@Field("parameter") String parameter);

    /**
     * Account group, in the order AccountApi declares it: password reset and change, mobile
     * binding, the change-phone key and change, and real-name submit and check.
     */
    @FormUrlEncoded
    @POST("account/password/reset")
    Call<ResponseBody> resetPassword(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("account/password")
    Call<ResponseBody> changePassword(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("account/mobile/bind")
    Call<ResponseBody> bindMobile(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("account/mobile/key")
    Call<ResponseBody> requestChangePhoneKey(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("account/mobile/change")
    Call<ResponseBody> changePhone(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("account/realname")
    Call<ResponseBody> submitRealName(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("account/realname/check")
    Call<ResponseBody> checkRealName(@Field("parameter") String parameter);

    /**
     * Game group: configuration, device log and game report, which are the three loads
     * GameConfigApi declares.
     */
    @FormUrlEncoded
    @POST("game/config")
    Call<ResponseBody> loadGameConfiguration(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("game/device")
    Call<ResponseBody> loadDeviceLog(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("game/report")
    Call<ResponseBody> loadGameReport(@Field("parameter") String parameter);

    /**
     * Order group: creation, channel creation, status, info, confirmation and the app-order query.
     */
    @FormUrlEncoded
    @POST("order/create")
    Call<ResponseBody> createOrder(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("order/channel/create")
    Call<ResponseBody> createChannelOrder(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("order/status")
    Call<ResponseBody> queryOrderStatus(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("order/info")
    Call<ResponseBody> fetchOrderInfo(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("order/confirm")
    Call<ResponseBody> confirmOrder(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("order/app")
    Call<ResponseBody> queryAppOrder(@Field("parameter") String parameter);

    /**
     * Pay group: the pay configuration, then three ways to pay an existing order: a payment page,
     * a QR code and platform coin.
     */
    @FormUrlEncoded
    @POST("pay/config")
    Call<ResponseBody> getPayConfig(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("pay/page")
    Call<ResponseBody> launchPaymentPage(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("pay/qrcode")
    Call<ResponseBody> launchQrCodePay(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("pay/coin")
    Call<ResponseBody> payWithPlatformCoin(@Field("parameter") String parameter);

    /**
     * Report group: role, level, error and user data. Each sends only the encrypted field, unlike
     * the custom report below, which adds a plain token field.
     */
    @FormUrlEncoded
    @POST("report/role")
    Call<ResponseBody> reportRoleInfo(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("report/level")
    Call<ResponseBody> reportLevelData(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("report/error")
    Call<ResponseBody> reportErrorData(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("report/user")
    Call<ResponseBody> reportUserData(@Field("parameter") String parameter);

    /**
     * 游戏 token 作为单独的表单字段，不进入加密的 JSON。
     */
    @FormUrlEncoded
    @POST("report/custom")
    Call<ResponseBody> reportCustomData(@Field("access_token") String gameToken, @Field("parameter") String parameter);

    /**
     * Launch and popup reports also live under report/, but PopupApi declares them rather than
     * DataReportApi.
     */
    @FormUrlEncoded
    @POST("report/launch")
    Call<ResponseBody> reportLaunchData(@Field("parameter") String parameter);

    @FormUrlEncoded
    @POST("report/popup")
    Call<ResponseBody> reportPopupEvent(@Field("parameter") String parameter);
}
