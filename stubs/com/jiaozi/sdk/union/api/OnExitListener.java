package com.jiaozi.sdk.union.api;

/**
 * STAND-IN for the channel SDK (a sign-in and billing service that cannot be had here).
 */
public interface OnExitListener {

    void onSdkExit();
}
