package com.jiaozi.sdk.union.api;

import android.os.Bundle;

/**
 * STAND-IN for the channel SDK (a sign-in and billing service that cannot be had here).
 */
public interface OnLoginListener {

    void onLoginSuccess(Bundle bundle);

    void onLoginFailed(String message);
}
