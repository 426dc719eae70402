/*
 * @Url overrides the base path per call, so this one method can post any plain field map to any
 * address, sending the fields as form pairs.
 */
package com.brabevel;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 渠道上报：明文表单字段，不加密。
 */
public interface ChannelRetrofitApi {

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postChannelData(@Url String url, @FieldMap Map<String, String> fields);
}
