/*
 * Acts as the singleton facade the game calls. It keeps the session state that login, pay and the
 * lifecycle calls share: the Activity, the access token and the channel ids. The call order
 * matters. onCreate must come before the lifecycle forwarders, which pass the stored Activity.
 * init must come before any request, because it sets baseUrl, appKey and the common parameters.
 * Channel login must succeed before pay, which sends the stored token and channel ids. Both login
 * and pay go through the channel plugin first and the backend second, with anonymous callbacks
 * bridging the two.
 */
package com.brabevel.yysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.AppConfig;
import com.brabevel.LoginCallback;
import com.brabevel.PayCallback;
import com.brabevel.SdkApiClient;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.utils.BundleUtils;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import java.util.HashMap;

/**
 * SDK 对外入口：初始化、登录、支付、角色上报、退出和生命周期，都交给渠道插件，
 * 与后台的交互由 SdkApiClient 完成。
 */
public class BrabeVel {

    /**
     * The instance is created eagerly when the class loads, so every caller shares the same
     * session fields.
     */
    private static final BrabeVel INSTANCE = new BrabeVel();
    /**
     * These are the Bundle keys used by onSaveInstanceState and onRestoreInstanceState. Renaming
     * one means state saved under the old key is no longer found.
     */
    private static final String KEY_ACCESS_TOKEN = "brabevel_access_token";
    private static final String KEY_CHANNEL_ID = "brabevel_channel_id";
    private static final String KEY_CHANNEL_SON_ID = "brabevel_channel_son_id";

    /**
     * A single client serves every backend request this facade makes.
     */
    private final SdkApiClient sdkApiClient = new SdkApiClient();
    /**
     * This is set only in onCreate, so the lifecycle forwarders pass null if they are called
     * before it.
     */
    private Activity activity;
    /**
     * This stays null until a channel login succeeds or a saved state is restored.
     */
    private String accessToken;
    private String channelId;
    private String channelSonId;

    private BrabeVel() {
    }

    public static BrabeVel getInstance() {
        return INSTANCE;
    }

    /**
     * The channel is looked up on every call rather than cached. The first use builds
     * BrabeVelChannel, which fails if its router class is missing.
     */
    private MWChannels channel() {
        return BrabeVelChannel.getInstance().getChannel();
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        channel().onCreate(activity, savedInstanceState);
    }

    public void init(Activity activity, String gameId, String appKey, String version) {
        LogUtil.setDebugMode(activity, false);
        PhoneParameterUtils.getInstance().init(activity);
        AppConfig.getInstance().baseUrl = BundleUtils.getBaseUrl(activity);
        AppConfig.getInstance().appKey = appKey;
        // This map is the common parameter set shared with BaseSdkApi.prepareRequest. Here it gets
        // game_id, version and vest_id, and later time and access_token are added to it.
        HashMap<String, String> common = XDataBean.getInstance().getHashMap();
        common.put("game_id", gameId);
        common.put("version", version);
        common.put("vest_id", getVestId());
        LogUtil.i("init game_id : " + gameId + ", base url : " + AppConfig.getInstance().baseUrl);
        // No reportData or pay parameters are given to the channel at this point.
        channel().init(activity, false, null);
    }

    public String getVestId() {
        return PhoneParameterUtils.getInstance().getVestId();
    }

    /**
     * 渠道登录成功后用渠道数据向后台换取 token；成功时 token 进入公共参数并交给游戏，失败时取消登录。
     */
    public void login(Activity activity, final LoginCallBack callBack) {
        // The wrapper lets loginData trigger the backend exchange, while the other three events
        // pass straight through to the game.
        channel().login(activity, new LoginCallBack() {
            @Override
            public void login(String token) {
                // A token the channel reports directly reaches the game unchanged, with no backend
                // exchange and no update to accessToken.
                callBack.login(token);
            }

            @Override
            public void cancelLogin() {
                callBack.cancelLogin();
            }

            @Override
            public void switchAccount() {
                callBack.switchAccount();
            }

            @Override
            public void loginData(String channelId, String channelSonId, String data) {
                // The channel ids are stored before the request and kept even if it fails, so a
                // later pay reuses them.
                BrabeVel.this.channelId = channelId;
                BrabeVel.this.channelSonId = channelSonId;
                sdkApiClient.loginChannelSdk(channelId, channelSonId, data, new LoginCallback() {
                    @Override
                    public void onChannelLogin(UserDataBean userDataBean) {
                        // This expects data to hold an access_token string. The token is stored
                        // before the game hears about it, so the common parameters already carry
                        // it for the game's next request.
                        setAccessToken(userDataBean.getData().get("access_token").getAsString());
                        callBack.login(accessToken);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Every failure (HTTP, parse or nonzero code) becomes cancelLogin, and the
                        // code and message are dropped.
                        callBack.cancelLogin();
                    }
                });
            }
        });
    }

    /**
     * Keeps the field and the common parameter map in step, so later requests automatically carry
     * the current token.
     */
    private void setAccessToken(String token) {
        accessToken = token;
        XDataBean.getInstance().getHashMap().put("access_token", token);
    }

    /**
     * 先在后台创建渠道订单，再用后台的订单号拉起渠道支付；渠道支付完成后向后台核对订单。
     */
    public void pay(final String cpOrderId, final String amount, final String goodsId, final String goodsName,
                    final String roleId, final String roleName, final String serverId, final String serverName,
                    final int level, final String desc, final PayStatusCallBack callBack) {
        // This uses the token and channel ids stored at login; they are still null if no channel
        // login has completed.
        sdkApiClient.createChannelOrder(accessToken, cpOrderId, amount, goodsId, goodsName, roleId, roleName,
                serverId, serverName, level, desc, channelId, channelSonId, new PayCallback() {
                    @Override
                    public void onChannelOrderCreated(UserDataBean userDataBean) {
                        // The backend's order_id, not the game's cpOrderId, is the id the channel
                        // pays and the id later verified. It is final so the nested callbacks can
                        // capture it.
                        final String orderId = userDataBean.getData().get("order_id").getAsString();
                        channel().pay(orderId, amount, goodsId, goodsName, roleId, roleName, serverId, serverName,
                                level, desc, userDataBean, new PayStatusCallBack() {
                                    @Override
                                    public void paySuccessful() {
                                        LogUtil.i("pay successful : " + orderId);
                                        callBack.paySuccessful();
                                    }

                                    @Override
                                    public void payFailed() {
                                        LogUtil.i("pay failed : " + orderId);
                                        callBack.payFailed();
                                    }

                                    @Override
                                    public void closePay() {
                                        callBack.closePay();
                                    }

                                    @Override
                                    public void verificationData(int code, String data) {
                                        // The channel's code and data are ignored. Passing this
                                        // routes the verification result back into the same
                                        // wrapper, so success or failure is logged with orderId
                                        // and then forwarded to the game.
                                        verifyOrder(orderId, this);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // If order creation fails, the game gets payFailed and the channel is
                        // never asked to pay.
                        callBack.payFailed();
                    }
                });
    }

    /**
     * Asks the backend for the order's status. A code-0 answer counts as success whatever the data
     * contains, and any failure counts as payFailed.
     */
    private void verifyOrder(String orderId, final PayStatusCallBack callBack) {
        sdkApiClient.queryOrderStatus(accessToken, orderId, new PayCallback() {
            @Override
            public void onOrderStatus(UserDataBean userDataBean) {
                callBack.paySuccessful();
            }

            @Override
            public void onFailure(int code, String message) {
                callBack.payFailed();
            }
        });
    }

    public void creatingRole(String roleId, String roleName, String serverId, String serverName, int level, String vipLevel) {
        channel().creatingRole(roleId, roleName, serverId, serverName, level, vipLevel);
    }

    /**
     * vipLevel is accepted here but dropped, because the channel's loginRole has no such
     * parameter; levelLog below does the same.
     */
    public void loginRole(String roleId, String roleName, String serverId, String serverName, int level, String vipLevel) {
        channel().loginRole(roleId, roleName, serverId, serverName, level);
    }

    public void levelLog(String roleId, String roleName, String serverId, String serverName, int level, String vipLevel) {
        channel().levelLog(roleId, roleName, serverId, serverName, level);
    }

    public void switchAccountLogin() {
        channel().switchAccountLogin();
    }

    public void exit(ExitCallBack callBack) {
        channel().exitGame(callBack);
    }

    public void onNewIntent(Intent intent) {
        channel().onNewIntent(intent);
    }

    /**
     * This and the following lifecycle forwarders pass the Activity stored in onCreate, not the
     * current one.
     */
    public void onStart() {
        channel().onStart(activity);
    }

    public void onRestart() {
        channel().onReStart(activity);
    }

    public void onResume() {
        channel().onResume(activity);
    }

    public void onPause() {
        channel().onPause(activity);
    }

    public void onStop() {
        channel().onStop(activity);
    }

    public void onDestroy() {
        channel().onDestroy(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        channel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        channel().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存登录状态（token 与渠道 id），Activity 重建后由 onRestoreInstanceState 取回。
     */
    public void onSaveInstanceState(Bundle bundle) {
        // If no login has happened, nulls are stored; Bundle accepts null strings.
        bundle.putString(KEY_ACCESS_TOKEN, accessToken);
        bundle.putString(KEY_CHANNEL_ID, channelId);
        bundle.putString(KEY_CHANNEL_SON_ID, channelSonId);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Without a saved token nothing is restored, so channel ids saved alongside a null token
        // are ignored.
        if (savedInstanceState == null || savedInstanceState.getString(KEY_ACCESS_TOKEN) == null) {
            return;
        }
        // The token goes through setAccessToken so the restored value also re-enters the common
        // parameters for later requests.
        setAccessToken(savedInstanceState.getString(KEY_ACCESS_TOKEN));
        channelId = savedInstanceState.getString(KEY_CHANNEL_ID);
        channelSonId = savedInstanceState.getString(KEY_CHANNEL_SON_ID);
    }
}
