/*
 * A single shared Gson instance serializes any parameter object to compact JSON text.
 */
package com.brabevel;

import com.google.gson.Gson;

/**
 * 请求参数序列化：TreeMap 按键的升序输出。
 */
public class ParamSigner {

    private static final Gson GSON = new Gson();

    public static String toJson(Object params) {
        return GSON.toJson(params);
    }
}
