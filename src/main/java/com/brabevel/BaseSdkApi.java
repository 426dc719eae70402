/*
 * Shared request helpers. prepareRequest must run before each request is serialized, because it
 * mutates the common parameter map that all requests share.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.XDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.TreeMap;

import retrofit2.Retrofit;

/**
 * 网络接口的公共部分：公共参数的请求时间、Retrofit 服务、带 data 的 JSON。
 */
public abstract class BaseSdkApi {

    protected ApiService apiService;

    /**
     * 把本次请求的时间（秒）写入公共参数。
     */
    protected void prepareRequest() {
        // The time is stored in whole seconds as text, so 12345678 ms becomes "12345". Each call
        // overwrites the previous value.
        XDataBean.getInstance().getHashMap().put("time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    protected void initApiService() {
        // No converter factory is added, which is why every ApiService method must return
        // ResponseBody.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getInstance().baseUrl)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 序列化 map，其中 "data" 写成 JSON 值而不是字符串。
     */
    protected String toJsonWithData(TreeMap<String, Object> treeMap, String data) {
        JsonObject json = new Gson().toJsonTree(treeMap).getAsJsonObject();
        // data is parsed, so it must be valid JSON text; malformed input throws
        // JsonSyntaxException. It also replaces any "data" key already in the map.
        json.add("data", JsonParser.parseString(data));
        return json.toString();
    }
}
