/*
 * Implements the SDK's login, account, payment, game-data and popup requests over Retrofit. Most
 * methods follow one pipeline: call prepareRequest, copy the shared common parameters from the
 * XDataBean singleton into a TreeMap, and add the request's own fields. The map is then turned
 * into JSON with ParamSigner.toJson, encrypted with ParamEncryptor into a single string, and
 * passed to the matching method on the inherited apiService after initApiService. Each call is
 * enqueued with an ApiCallback that carries a numeric code, the caller's callback and a
 * ResponseCallback, which forwards the resulting UserDataBean to one specific callback method.
 * reportChannelOrder, reportLevelData and reportErrorData depart from this pipeline, as their own
 * comments describe.
 */
package com.brabevel;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * SDK 网络接口实现：拼装公共参数，序列化并加密后发起请求，再把结果分发给对应回调。
 */
public class SdkApiClient extends BaseSdkApi
        implements LoginApi, AccountApi, GameConfigApi, PaymentApi, DataReportApi, PopupApi, RoleApi {

    /**
     * Sends the token and carrier on top of the common parameters and delivers the result to
     * loginCallback.onPhoneNumber. It passes code 2002, the same code loginByMobileCode passes, so
     * the code alone does not tell these two requests apart.
     */
    @Override
    public void getPhoneNumber(String token, String carrier, final LoginCallback loginCallback) {
        // Runs before the common parameters are read. Every method in this class does this except
        // reportChannelOrder, reportLevelData and reportErrorData.
        prepareRequest();

        HashMap<String, String> params = XDataBean.getInstance().getHashMap();
        // Copying into a new TreeMap keeps the puts below out of the shared XDataBean map, and the
        // keys iterate in sorted order. A key put here replaces any common parameter of the same
        // name. A null key in the common map would make this copy throw NullPointerException,
        // because TreeMap compares its keys.
        TreeMap<String, String> treeMap = new TreeMap<>(params);
        treeMap.put("token", token);
        treeMap.put("carrier", carrier);
        // The whole map becomes one JSON string, and the encrypted form of that string is the only
        // argument the service call receives. No field reaches the service method on its own.
        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        // initApiService runs right before apiService is read, here and in every other method that
        // uses apiService.
        initApiService();
        Call<ResponseBody> call = apiService.getPhoneNumber(parameter);
        // Call.request() builds the request ahead of enqueue so its URL can be logged. The same
        // call object is still enqueued afterwards.
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("获取手机号");
        LogUtil.i(httpUrl.toString());

        // Retrofit reports the ResponseBody outcome to ApiCallback. The nested ResponseCallback
        // supplies the success step, which receives a UserDataBean and forwards it to
        // loginCallback.
        ApiCallback apiCallback = new ApiCallback(2002, loginCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                loginCallback.onPhoneNumber(userDataBean);
            }
        });
        // enqueue is asynchronous, so this method, like every other enqueueing method here,
        // returns before any callback runs.
        call.enqueue(apiCallback);
    }

    /**
     * Sends only the common parameters, with no request fields and no URL logging. The result goes
     * to onDeviceLog under code 5004, a code no other method here passes.
     */
    @Override
    public void loadDeviceLog(final GameDataCallback gameDataCallback) {
        prepareRequest();

        HashMap<String, String> params = XDataBean.getInstance().getHashMap();
        String jsonStr = ParamSigner.toJson(new TreeMap<>(params));
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.loadDeviceLog(parameter);

        ApiCallback apiCallback = new ApiCallback(5004, gameDataCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                gameDataCallback.onDeviceLog(userDataBean);
            }

            // On failure, the service is reinitialised and loadDeviceLog is entered again with the
            // same callback. That rebuilds and re-encrypts the parameters from the common map as
            // it stands at that moment. Each further failure starts another request the same way,
            // because this override keeps no attempt count.
            @Override
            public void onFailure() {
                initApiService();
                loadDeviceLog(gameDataCallback);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends the same payload as loadDeviceLog, which is the common parameters only. The plaintext
     * JSON is logged before encryption, and the result goes to onGameConfiguration under code 0.
     */
    @Override
    public void loadGameConfiguration(final PopupCallback callback) {
        prepareRequest();

        HashMap<String, String> params = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(params);
        String jsonStr = ParamSigner.toJson(treeMap);
        LogUtil.i("游戏配置 request : " + jsonStr);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.loadGameConfiguration(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("游戏配置");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(0, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onGameConfiguration(userDataBean);
            }

            // Retries like loadDeviceLog: a failure reinitialises the service and calls
            // loadGameConfiguration again with the same callback, so the parameters are rebuilt
            // each time.
            @Override
            public void onFailure() {
                initApiService();
                loadGameConfiguration(callback);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends the common parameters only under code 1000 and logs both the plaintext JSON and the
     * URL. Unlike the two loaders above, its failure override has an empty body, so a failed
     * report ends with no further request.
     */
    @Override
    public void loadGameReport(final ReportCallback callback) {
        prepareRequest();

        HashMap<String, String> params = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(params);
        String jsonStr = ParamSigner.toJson(treeMap);
        LogUtil.i("配置上报 request : " + jsonStr);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.loadGameReport(parameter);
        String url = call.request().url().toString();
        LogUtil.i("配置上报URL：" + url);

        ApiCallback apiCallback = new ApiCallback(1000, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onGameReport(userDataBean);
            }

            @Override
            public void onFailure() {
                // 失败时不重试
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Adds the device IP, read from PhoneParameterUtils at call time, to the common parameters and
     * logs the plaintext. The result goes to onRandomRegistration under code 1002.
     */
    @Override
    public void loadRandomRegistration(final RegisterCallback registerCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        // An "ip" entry already present in the common parameters is replaced by this value.
        treeMap.put("ip", PhoneParameterUtils.getInstance().getIp());

        String jsonStr = ParamSigner.toJson(treeMap);
        LogUtil.i("随机用户注册 request : " + jsonStr);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.randomRegister(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("随机用户注册");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(1002, registerCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                registerCallback.onRandomRegistration(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Puts name, password and ip on top of the common parameters. It uses code 1001, while random
     * registration uses 1002, and both deliver to the same RegisterCallback through different
     * methods.
     */
    @Override
    public void registerUser(final String name, final String password, final RegisterCallback registerCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("name", name);
        treeMap.put("password", password);
        treeMap.put("ip", PhoneParameterUtils.getInstance().getIp());

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.register(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("普通用户注册");
        LogUtil.i(httpUrl.toString());
        // Only the URL is logged for this request, not the JSON that holds the password.
        ApiCallback apiCallback = new ApiCallback(1001, registerCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                registerCallback.onUserRegistration(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * The mobile and code values replace any common parameters with the same keys. The result goes
     * to onMobileCodeLogin under code 2002.
     */
    @Override
    public void loginByMobileCode(final String mobile, final String code, final LoginCallback loginCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("mobile", mobile);
        treeMap.put("code", code);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.loginByMobileCode(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("手机验证码登录");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(2002, loginCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                loginCallback.onMobileCodeLogin(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Unlike registerUser, this method adds no ip entry. The result goes to onPasswordLogin under
     * code 2001.
     */
    @Override
    public void loginByPassword(final String name, final String password, final LoginCallback loginCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("name", name);
        treeMap.put("password", password);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.loginByPassword(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("普通登录");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(2001, loginCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                loginCallback.onPasswordLogin(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends mobile, the new password and the verification code. Although this is not a login, the
     * result goes through LoginCallback.onPasswordReset under code 3002.
     */
    @Override
    public void resetPassword(final String mobile, final String password, final String code, final LoginCallback loginCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("mobile", mobile);
        treeMap.put("password", password);
        treeMap.put("code", code);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.resetPassword(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("忘记密码");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(3002, loginCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                loginCallback.onPasswordReset(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * The caller's token is stored under the key access_token. The result goes to onTokenLogin
     * under code 2005.
     */
    @Override
    public void loginByToken(final String accessToken, final LoginCallback loginCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.loginByToken(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("token登录");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(2005, loginCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                loginCallback.onTokenLogin(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends access_token and the new password, with the result going to
     * AccountCallback.onPasswordChanged under code 3001.
     */
    @Override
    public void changePassword(final String accessToken, final String password, final AccountCallback accountCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("password", password);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.changePassword(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("修改密码");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(3001, accountCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                accountCallback.onPasswordChanged(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends access_token, order_id and pay_type. Code 4002 is also passed by launchQrCodePay,
     * payWithPlatformCoin and createOrder, and each of these still routes success to its own
     * PayCallback method.
     */
    @Override
    public void launchPaymentPage(final String accessToken, final String orderId, final String payType, final PayCallback payCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("order_id", orderId);
        treeMap.put("pay_type", payType);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.launchPaymentPage(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("拉起支付页面");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(4002, payCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                payCallback.onPaymentPage(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends access_token, mobile and code, with the result going to onMobileBound under code 3004.
     * The parameters are not declared final; the anonymous class can still use accountCallback
     * because it is never reassigned.
     */
    @Override
    public void bindMobile(String accessToken, String mobile, String code, AccountCallback accountCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("mobile", mobile);
        treeMap.put("code", code);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.bindMobile(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("绑定手机");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(3004, accountCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                accountCallback.onMobileBound(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * The caller's data string is sent unchanged as one value next to the two channel ids. The
     * plaintext JSON, including data, is logged before encryption.
     */
    @Override
    public void loginChannelSdk(String channelId, String channelSonId, String data, final LoginCallback loginCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("channel_id", channelId);
        treeMap.put("channel_son_id", channelSonId);
        treeMap.put("data", data);

        String jsonStr = ParamSigner.toJson(treeMap);
        LogUtil.i("渠道SDK登录 request : " + jsonStr);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.loginChannelSdk(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("渠道SDK登录");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(2006, loginCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                loginCallback.onChannelLogin(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * typeCode is stored under the key "type", which replaces any common parameter named "type".
     */
    @Override
    public void requestVerifyCode(String mobile, String typeCode, final LoginCallback loginCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("mobile", mobile);
        treeMap.put("type", typeCode);

        String jsonStr = ParamSigner.toJson(treeMap);
        LogUtil.i("获取验证码 request : " + jsonStr);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.requestVerifyCode(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("获取验证码");
        LogUtil.i(httpUrl.toString());

        // The success handler is empty, so a sent code produces no call on loginCallback from this
        // handler. ApiCallback still receives code 2003 and loginCallback.
        ApiCallback apiCallback = new ApiCallback(2003, loginCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                // This callback does nothing on success
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Same shape as launchPaymentPage, but the code argument is stored under pay_code_type instead
     * of pay_type. Success goes to onQrCodePayPage.
     */
    @Override
    public void launchQrCodePay(final String accessToken, final String orderId, final String code, final PayCallback payCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("order_id", orderId);
        treeMap.put("pay_code_type", code);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.launchQrCodePay(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("拉起二维码支付页面");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(4002, payCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                payCallback.onQrCodePayPage(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends code, state and oauth on top of the common parameters, with the result going to
     * onThirdPartyLogin under code 2004.
     */
    @Override
    public void loginThirdParty(String code, String state, String oauth, final LoginCallback loginCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("code", code);
        treeMap.put("state", state);
        treeMap.put("oauth", oauth);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.loginThirdParty(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("第三方登录");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(2004, loginCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                loginCallback.onThirdPartyLogin(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends access_token, mobile and code. It shares code 3006 with changePhone, but its success
     * goes to onChangePhoneKey.
     */
    @Override
    public void requestChangePhoneKey(String accessToken, String mobile, String code, AccountCallback accountCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("mobile", mobile);
        treeMap.put("code", code);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.requestChangePhoneKey(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("请求换绑手机密钥");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(3006, accountCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                accountCallback.onChangePhoneKey(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends the same three keys as launchPaymentPage to a different service method, with success
     * going to onPlatformCoinPay under code 4002.
     */
    @Override
    public void payWithPlatformCoin(String accessToken, String orderId, String payType, final PayCallback payCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("order_id", orderId);
        treeMap.put("pay_type", payType);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.payWithPlatformCoin(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("平台币支付");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(4002, payCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                payCallback.onPlatformCoinPay(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * idCard is stored under "idcard" and realName under "real_name". Success goes to
     * onRealNameSubmitted under code 3003.
     */
    @Override
    public void submitRealName(String accessToken, String idCard, String realName, AccountCallback accountCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("idcard", idCard);
        treeMap.put("real_name", realName);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.submitRealName(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("实名");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(3003, accountCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                accountCallback.onRealNameSubmitted(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * type is both sent and handed back in onRealNameChecked, so the caller learns which check a
     * response belongs to. The anonymous class can capture type because it is never reassigned.
     */
    @Override
    public void checkRealName(String accessToken, String type, AccountCallback accountCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("type", type);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.checkRealName(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("检查实名");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(3005, accountCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                accountCallback.onRealNameChecked(userDataBean, type);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends only access_token beyond the common parameters and logs the URL. Success goes to
     * onPayConfig under code 4008.
     */
    @Override
    public void getPayConfig(String accessToken, final PayCallback payCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.getPayConfig(parameter);
        String url = call.request().url().toString();
        LogUtil.i("支付配置接口 用于渠道是否切支付：" + url);

        ApiCallback apiCallback = new ApiCallback(4008, payCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                payCallback.onPayConfig(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends the new mobile, oldMobile, code and uniqueCode in one payload. It shares code 3006
     * with requestChangePhoneKey, but success goes to onPhoneChanged.
     */
    @Override
    public void changePhone(String accessToken, String mobile, String code, String uniqueCode, String oldMobile, AccountCallback accountCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("mobile", mobile);
        treeMap.put("code", code);
        treeMap.put("unique_code", uniqueCode);
        treeMap.put("old_mobile", oldMobile);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.changePhone(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("换绑手机");
        LogUtil.i(httpUrl.toString());

        ApiCallback apiCallback = new ApiCallback(3006, accountCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                accountCallback.onPhoneChanged(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * The map is declared TreeMap<String, Object> so that a non-string value can join the
     * string-valued common parameters. amount is sent as the caller's string without being parsed.
     */
    @Override
    public void createOrder(final String accessToken, final String cpOrderId, final String amount,
                            String goodsId, String goodsName, String roleId, String roleName,
                            String serverId, String serverName, int level,
                            final String extendParams, final PayCallback callback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, Object> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("cp_order_id", cpOrderId);
        treeMap.put("amount", amount);
        treeMap.put("goods_id", goodsId);
        treeMap.put("goods_name", goodsName);
        treeMap.put("role_id", roleId);
        treeMap.put("role_name", roleName);
        treeMap.put("server_id", serverId);
        treeMap.put("server_name", serverName);
        // level is autoboxed to Integer here, so "level" is the only value in this map that
        // is not a String.
        treeMap.put("level", level);
        treeMap.put("extend_params", extendParams);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.createOrder(parameter);
        HttpUrl httpUrl = call.request().url();
        LogUtil.i("创建订单");
        LogUtil.i(httpUrl.toString());

        // Success goes to onOrderCreated under code 4002, the code shared with the three
        // payment-page requests.
        ApiCallback apiCallback = new ApiCallback(4002, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onOrderCreated(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends access_token and order_id and logs the URL. Success goes to onOrderStatus under code
     * 4001.
     */
    @Override
    public void queryOrderStatus(String accessToken, String orderId, final PayCallback payCallback) {
        prepareRequest();

        HashMap<String, String> params = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(params);
        treeMap.put("access_token", accessToken);
        treeMap.put("order_id", orderId);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.queryOrderStatus(parameter);
        String url = call.request().url().toString();
        LogUtil.i("查询订单状态：" + url);

        ApiCallback apiCallback = new ApiCallback(4001, payCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                payCallback.onOrderStatus(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Carries the same keys as createOrder plus channel_id and channel_son_id. Here too level is
     * stored as an Integer, and success goes to onChannelOrderCreated under code 4003.
     */
    @Override
    public void createChannelOrder(String accessToken, String cpOrderId, String amount,
                                   String goodsId, String goodsName, String roleId,
                                   String roleName, String serverId, String serverName,
                                   int level, String extendParams, String channelId,
                                   String channelSonId, final PayCallback callback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, Object> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("cp_order_id", cpOrderId);
        treeMap.put("amount", amount);
        treeMap.put("goods_id", goodsId);
        treeMap.put("goods_name", goodsName);
        treeMap.put("role_id", roleId);
        treeMap.put("role_name", roleName);
        treeMap.put("server_id", serverId);
        treeMap.put("server_name", serverName);
        treeMap.put("level", level);
        treeMap.put("extend_params", extendParams);
        treeMap.put("channel_id", channelId);
        treeMap.put("channel_son_id", channelSonId);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.createChannelOrder(parameter);
        String url = call.request().url().toString();
        LogUtil.i("渠道SDK创建订单：" + url);

        ApiCallback apiCallback = new ApiCallback(4003, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onChannelOrderCreated(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    @Override
    public void reportChannelOrder(String channelId, String channelSonId, String data, String event, final PayCallback callback) {
        // 渠道上报不带公共参数，也不加密
        final TreeMap<String, String> treeMap = new TreeMap<>();
        // The map holds exactly these four keys: there is no prepareRequest call and no XDataBean
        // parameters.
        treeMap.put("channel_id", channelId);
        treeMap.put("channel_son_id", channelSonId);
        treeMap.put("data", data);
        // The event argument is stored under order_id; no key named event is sent.
        treeMap.put("order_id", event);

        initApiService();
        // A new Retrofit is built on every call from AppConfig's baseUrl, separate from
        // apiService. No converter factory is added.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getInstance().baseUrl)
                .build();
        ChannelRetrofitApi api = retrofit.create(ChannelRetrofitApi.class);
        // For example, channelSonId "12" and vest id "7" give "/12/7". A null channelSonId turns
        // into the text "null" inside the path.
        String urlStr = "/" + channelSonId + "/" + PhoneParameterUtils.getInstance().getVestId();
        Call<ResponseBody> call = api.postChannelData(urlStr, treeMap);

        // Success goes to onChannelOrderReported under code 4004.
        ApiCallback apiCallback = new ApiCallback(4004, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onChannelOrderReported(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends access_token only, with no URL logging. Success goes to onOrderInfo under code 4005.
     */
    @Override
    public void fetchOrderInfo(String accessToken, final PayCallback callback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameterJson = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.fetchOrderInfo(parameterJson);

        ApiCallback apiCallback = new ApiCallback(4005, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onOrderInfo(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    @Override
    public void confirmOrder(String accessToken, String transactionId, String cpUid, String outOrderId,
                             String productId, String goodsName, String gameRoleId, String gameRoleName,
                             String serverId, String serverName, int level, String gameExtend,
                             String orderId, final PayCallback callback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        // The parameter names differ from the keys sent: outOrderId goes to cp_order_id, productId
        // to goods_id, gameRoleId and gameRoleName to role_id and role_name, and gameExtend to
        // extend_params. No amount key is sent, unlike createOrder.
        TreeMap<String, Object> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("order_id", orderId);
        treeMap.put("cp_order_id", outOrderId);
        treeMap.put("cp_uid", cpUid);
        treeMap.put("goods_id", productId);
        treeMap.put("goods_name", goodsName);
        treeMap.put("role_id", gameRoleId);
        treeMap.put("role_name", gameRoleName);
        treeMap.put("server_id", serverId);
        treeMap.put("server_name", serverName);
        treeMap.put("level", level);
        treeMap.put("extend_params", gameExtend);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameterJson = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.confirmOrder(parameterJson);

        // Success goes to onOrderConfirmed under code 4006.
        ApiCallback apiCallback = new ApiCallback(4006, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onOrderConfirmed(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * appId is stored under "appid" next to order_id and access_token. Success goes to onAppOrder
     * under code 4007.
     */
    @Override
    public void queryAppOrder(String accessToken, String appId, String orderId, final PayCallback callback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", accessToken);
        treeMap.put("order_id", orderId);
        treeMap.put("appid", appId);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameterJson = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.queryAppOrder(parameterJson);

        ApiCallback apiCallback = new ApiCallback(4007, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onAppOrder(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Reports role details, with level stored as an Integer. Code 5001 is also passed by
     * reportLevelData, reportErrorData, reportUserData and reportCustomData, each of which calls a
     * different GameDataCallback or shared-callback method on success.
     */
    @Override
    public void reportRoleInfo(String accessToken, String gameRoleId, String gameRoleName,
                               String gameZoneServerId, String gameZoneServerName, int level,
                               final String createTime, final GameDataCallback gameDataCallback) {
        prepareRequest();

        final HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();

        TreeMap<String, Object> treeMap = new TreeMap<>(parameters);
        // createTime 为 null 时按 "0" 上报
        String startServerTime = (createTime == null || "0".equals(createTime)) ? "0" : createTime;
        // For example, createTime "123" is sent as "123". Both null and "0" are sent as "0", so
        // the server receives the same value for either.
        treeMap.put("access_token", accessToken);
        treeMap.put("role_id", gameRoleId);
        treeMap.put("role_name", gameRoleName);
        treeMap.put("server_id", gameZoneServerId);
        treeMap.put("server_name", gameZoneServerName);
        treeMap.put("level", level);
        treeMap.put("start_server_time", startServerTime);

        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.reportRoleInfo(parameter);

        ApiCallback apiCallback = new ApiCallback(5001, gameDataCallback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                gameDataCallback.onRoleInfoReported(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends one request per distinct token in dataList, so an empty list sends nothing and the
     * callback is never invoked. Each token's group is sorted by LevelDataBean's own order. Only
     * the group lists are sorted; dataList keeps its order. Tokens come out in HashMap order, so
     * the requests follow no fixed sequence.
     */
    @Override
    public void reportLevelData(ArrayList<LevelDataBean> dataList, int dataType, final GameDataCallback callback) {
        // Groups the beans by getToken(). A null token is a valid HashMap key, so beans with no
        // token form one group whose access_token is sent as null.
        HashMap<String, ArrayList<LevelDataBean>> tokenList = new HashMap<>();
        for (LevelDataBean uploadDataBean : dataList) {
            // The first bean for a token starts a new list and later beans append to it, so within
            // a group the dataList order holds until the sort.
            if (tokenList.containsKey(uploadDataBean.getToken())) {
                tokenList.get(uploadDataBean.getToken()).add(uploadDataBean);
            } else {
                ArrayList<LevelDataBean> temp = new ArrayList<LevelDataBean>();
                temp.add(uploadDataBean);
                tokenList.put(uploadDataBean.getToken(), temp);
            }
        }
        // 以用户为单位发给后台
        for (String key : tokenList.keySet()) { // key为token
            // 排序后上传
            Collections.sort(tokenList.get(key));

            // The common parameters are read once per token group, and this method makes no
            // prepareRequest call beforehand.
            HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
            // Object values let dataType go in as an Integer and the group's JSON go in as a
            // String.
            TreeMap<String, Object> treeMap = new TreeMap<>(parameters);
            // 游戏token
            treeMap.put("access_token", key);
            // 类型
            treeMap.put("type", dataType);
            // 要上报的数据json
            String data = ParamSigner.toJson(tokenList.get(key));
            // The group is serialized first and stored as a JSON string under data. That same
            // string is also passed to toJsonWithData, in place of the ParamSigner.toJson used
            // elsewhere.
            treeMap.put("data", data);
            // The stored value includes the quote characters themselves, not just the word.
            treeMap.put("wifi_name", "\"wifi_name\"");

            String jsonStr = toJsonWithData(treeMap, data);
            String parameter = ParamEncryptor.encrypt(jsonStr);
            initApiService();
            Call<ResponseBody> call = apiService.reportLevelData(parameter);

            // Each group gets its own ApiCallback, so onLevelDataReported can run once per token,
            // in whatever order the responses arrive.
            ApiCallback apiCallback = new ApiCallback(5001, callback, new ResponseCallback() {
                @Override
                public void onSuccess(final UserDataBean userDataBean) {
                    callback.onLevelDataReported(userDataBean);
                }
            });
            call.enqueue(apiCallback);
        }
    }

    @Override
    public void reportErrorData(ArrayList<ErrorDataBean> dataList, final GameDataCallback callback) {
        // Serializes only the list, with no prepareRequest, no common parameters and no token, so
        // the payload is exactly the ErrorDataBean entries. An empty list is still sent as a
        // request.
        String jsonStr = ParamSigner.toJson(dataList);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.reportErrorData(parameter);

        // Success goes to onErrorDataReported under code 5001.
        ApiCallback apiCallback = new ApiCallback(5001, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onErrorDataReported(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends gameToken as access_token on top of the common parameters. Success goes to
     * onUserDataReported under code 5001.
     */
    @Override
    public void reportUserData(String gameToken, final GameDataCallback callback) {
        prepareRequest();

        HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", gameToken);
        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.reportUserData(parameter);

        ApiCallback apiCallback = new ApiCallback(5001, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onUserDataReported(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    @Override
    public void reportCustomData(String gameToken, HashMap<String, String> para, final GameDataCallback callback) {
        prepareRequest();

        HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        // Entries in para override common parameters with the same key. A null para throws
        // NullPointerException. This putAll writes into the copy, so para never stays in the
        // common parameters of later requests.
        treeMap.putAll(para);
        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        // gameToken travels as its own argument to the service call, outside the encrypted
        // payload, and is not put into the map.
        Call<ResponseBody> call = apiService.reportCustomData(gameToken, parameter);

        ApiCallback apiCallback = new ApiCallback(5001, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onCustomDataReported(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * Sends gameToken as access_token. The result reaches a PopupCallback through
     * onLaunchDataReported under code 5002.
     */
    @Override
    public void reportLaunchData(String gameToken, final PopupCallback callback) {
        prepareRequest();

        HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, String> treeMap = new TreeMap<>(parameters);
        treeMap.put("access_token", gameToken);
        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.reportLaunchData(parameter);

        ApiCallback apiCallback = new ApiCallback(5002, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onLaunchDataReported(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }

    /**
     * The event type is stored under "type". A null eventType throws NullPointerException at the
     * equals check below, before any request is built.
     */
    @Override
    public void reportPopupEvent(String eventType, ArrayList<String> popupIds, final PopupCallback callback) {
        prepareRequest();

        HashMap<String, String> parameters = XDataBean.getInstance().getHashMap();
        TreeMap<String, Object> treeMap = new TreeMap<>(parameters);
        treeMap.put("type", eventType);

        // 处理等级事件的特殊情况
        if (eventType.equals("level")) {
            // 最后一个元素是等级
            treeMap.put("level", popupIds.get(popupIds.size() - 1));
            // This removes the element from the caller's own list, so after the call popupIds is
            // one element shorter. For example, "level" with ["p1","p2","30"] sends level "30" and
            // popup_id ["p1","p2"]. An empty list throws IndexOutOfBoundsException from get(-1).
            popupIds.remove(popupIds.size() - 1);
        }

        // The list object itself, not a string, is stored under popup_id. This is why the map
        // holds Object values.
        treeMap.put("popup_id", popupIds);
        String jsonStr = ParamSigner.toJson(treeMap);
        String parameter = ParamEncryptor.encrypt(jsonStr);
        initApiService();
        Call<ResponseBody> call = apiService.reportPopupEvent(parameter);

        // Success goes to onPopupEvent under code 5003.
        ApiCallback apiCallback = new ApiCallback(5003, callback, new ResponseCallback() {
            @Override
            public void onSuccess(final UserDataBean userDataBean) {
                callback.onPopupEvent(userDataBean);
            }
        });
        call.enqueue(apiCallback);
    }
}
