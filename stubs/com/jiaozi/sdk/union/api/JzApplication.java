package com.jiaozi.sdk.union.api;

import android.app.Application;

/**
 * STAND-IN for the channel SDK (a sign-in and billing service that cannot be had here).
 * The channel's application class; it adds nothing.
 */
public class JzApplication extends Application {
}
