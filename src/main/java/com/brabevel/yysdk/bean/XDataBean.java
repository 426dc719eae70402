/*
 * Keeps one map of common request parameters for the whole process. Every caller gets the same
 * live map, so a put or clear is seen by all later requests.
 */
package com.brabevel.yysdk.bean;

import java.util.HashMap;

/**
 * 每个请求都带的公共参数：game_id、version、vest_id，登录后的 access_token，请求时间 time。
 */
public class XDataBean {

    private static final XDataBean INSTANCE = new XDataBean();

    private final HashMap<String, String> hashMap = new HashMap<>();

    private XDataBean() {
    }

    public static XDataBean getInstance() {
        return INSTANCE;
    }

    /**
     * 返回公共参数表本身，不是副本。
     */
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }
}
