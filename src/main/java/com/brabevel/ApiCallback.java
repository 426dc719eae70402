/*
 * Turns one Retrofit answer into exactly one outcome for one request. A non-2xx status, a missing
 * body, unreadable JSON, a transport error and a nonzero business code all go down the same fail
 * path, so callers see a single kind of failure.
 */
package com.brabevel;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;
import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 把后台的应答转成 UserDataBean：code 为 0 时交给 ResponseCallback.onSuccess，
 * 否则先通知调用方的失败方法（带请求码），再调用 ResponseCallback.onFailure。
 */
public class ApiCallback implements Callback<ResponseBody> {

    private final int code;
    private final SdkCallback callback;
    private final ResponseCallback responseCallback;

    public ApiCallback(int code, SdkCallback callback, ResponseCallback responseCallback) {
        this.code = code;
        this.callback = callback;
        this.responseCallback = responseCallback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        UserDataBean userDataBean;
        try {
            // Checking the status before the body means a 4xx or 5xx error body is never parsed.
            // It is reported as, for example, "HTTP 500".
            if (!response.isSuccessful() || response.body() == null) {
                fail("HTTP " + response.code());
                return;
            }
            // The body stream can be read only once here. A Gson parse error or an IO error is
            // caught below and becomes a failure carrying the exception message.
            userDataBean = new Gson().fromJson(response.body().string(), UserDataBean.class);
        } catch (Exception e) {
            // getMessage may return null. String.valueOf turns that into the text "null", so
            // callers never receive a null message.
            fail(String.valueOf(e.getMessage()));
            return;
        }
        LogUtil.i("response " + code + " : " + userDataBean.getCode() + " " + userDataBean.getMsg());
        if (userDataBean.getCode() == 0) {
            responseCallback.onSuccess(userDataBean);
        } else {
            fail(userDataBean.getMsg());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        fail(String.valueOf(t.getMessage()));
    }

    /**
     * The caller's SdkCallback hears the request code and message first, and only then does the
     * per-request ResponseCallback run its onFailure.
     */
    private void fail(String message) {
        LogUtil.e("request " + code + " failed : " + message);
        callback.onFailure(code, message);
        responseCallback.onFailure();
    }
}
