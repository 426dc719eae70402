/*
 * Holds one back-end answer, made of a result code, a message and a JSON data object, all read
 * through getters.
 */
package com.brabevel.yysdk.bean;

import com.google.gson.JsonObject;

/**
 * 后台应答：返回码（0 为成功）、信息和数据。
 */
public class UserDataBean {

    private int code;
    private String msg;
    private JsonObject data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonObject getData() {
        return data;
    }
}
