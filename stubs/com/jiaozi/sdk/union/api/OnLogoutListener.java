package com.jiaozi.sdk.union.api;

import android.os.Bundle;

/**
 * STAND-IN for the channel SDK (a sign-in and billing service that cannot be had here).
 */
public interface OnLogoutListener {

    void onLogout(Bundle bundle);
}
