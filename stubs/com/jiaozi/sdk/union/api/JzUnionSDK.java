/*
 * Every call here only logs, apart from these: login succeeds at once with TEST_USER_ID and a
 * random token and never reports failure; pay succeeds or fails by the static paid flag and never
 * cancels; exitSdk calls back at once.
 */
package com.jiaozi.sdk.union.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

/**
 * STAND-IN for the channel SDK (a sign-in and billing service that cannot be had here).
 * Each call logs what it got under the tag "JzUnionSDK". login signs in its test account; pay
 * answers unpaid unless a test's own call to setPaidForTest(true) has made it pay.
 */
public class JzUnionSDK {

    private static final String TAG = "JzUnionSDK";
    public static final String TEST_USER_ID = "jz-test-user";

    private static OnLogoutListener logoutListener;
    private static boolean paid;

    /** Only a test may call this. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public static void agreePrivacy() {
        Log.i(TAG, "agreePrivacy");
    }

    public static void login(Activity activity, OnLoginListener listener) {
        Log.i(TAG, "login");
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", TEST_USER_ID);
        bundle.putString("key_token", UUID.randomUUID().toString());
        listener.onLoginSuccess(bundle);
    }

    public static void logout(Activity activity) {
        Log.i(TAG, "logout");
        // logoutListener stays null until setOnSdkLogoutListener runs, so calling logout before
        // that throws NullPointerException.
        logoutListener.onLogout(new Bundle());
    }

    public static void setOnSdkLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public static void pay(Activity activity, PayInfo payInfo, OnPayListener listener) {
        Log.i(TAG, "pay " + payInfo);
        if (paid) {
            listener.onPaySuccess(new Bundle());
        } else {
            listener.onPayFailed("not paid");
        }
    }

    public static void reportRoleInfo(RoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }

    public static void exitSdk(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
        Log.i(TAG, "exitSdk " + roleInfo);
        listener.onSdkExit();
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
