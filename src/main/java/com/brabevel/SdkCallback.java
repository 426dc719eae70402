/*
 * Every callback interface here extends this, so failure handling has one signature.
 */
package com.brabevel;

/**
 * 所有接口回调的父类型：请求失败（非 0 返回码或网络错误）时收到请求码和错误信息。
 */
public interface SdkCallback {

    default void onFailure(int code, String message) {
    }
}
