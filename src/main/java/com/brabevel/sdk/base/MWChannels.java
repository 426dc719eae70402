/*
 * Defines the contract a channel plugin implements. BrabeVel forwards its calls here nearly one to
 * one and passes the Activity it stored in onCreate to the lifecycle methods. Login and pay are
 * the exceptions: BrabeVel wraps their callbacks so backend steps run between the channel and the
 * game.
 */
package com.brabevel.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;

/**
 * 渠道插件：SDK 核心把登录、支付、角色上报、退出和生命周期交给它。
 */
public interface MWChannels {

    void attachBaseContext(Application base);

    void onApplicationInit(Application application, String... params);

    /**
     * BrabeVel.init always passes false for isOpenScreen, null for reportData and no pay
     * parameters.
     */
    void init(Activity activity, boolean isOpenScreen, ReportData reportData, String... initPaySdkParam);

    void login(Activity activity, LoginCallBack back);

    /**
     * BrabeVel passes the backend's order_id as orderID, not the game's own order id, and the
     * whole create-order response as userDataBean.
     */
    void pay(String orderID, String payAmount, String cpProductID, String productTitle,
             String roleId, String roleName, String areaServerID, String areaServerName, int userLevel,
             String productDescribe, UserDataBean userDataBean, PayStatusCallBack payStatusBack);

    /**
     * Only creatingRole takes a VIP level. BrabeVel's loginRole and levelLog accept one but drop
     * it before calling here.
     */
    void creatingRole(String roleID, String userName, String areaID, String areaName, int userLev, String vipLev);

    void loginRole(String roleID, String userName, String areaID, String areaName, int userLev);

    void levelLog(String roleID, String userName, String areaID, String areaName, int userLev);

    void switchAccountLogin();

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    /**
     * This is spelled onReStart with a capital S, and BrabeVel.onRestart maps to it.
     */
    void onReStart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void exitGame(ExitCallBack exitCallBack);
}
