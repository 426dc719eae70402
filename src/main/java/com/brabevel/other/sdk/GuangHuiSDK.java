/*
 * Implements the host's MWChannels interface on top of JzUnionSDK. Lifecycle calls are forwarded
 * to the matching JzUnionSDK methods. Login, pay and logout results go back to the host through
 * callbacks kept in the GuangHuiCode singleton. init must run before login, because login returns
 * early until isInit is set. The activity stored by init and login is the one used by pay, logout,
 * exit and the forwarded intent, result and permission calls. Role reports build a RoleInfo
 * through userInfo, which also keeps the latest one for exitGame.
 */
package com.brabevel.other.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jiaozi.sdk.union.api.JzUnionSDK;
import com.jiaozi.sdk.union.api.OnExitListener;
import com.jiaozi.sdk.union.api.OnLoginListener;
import com.jiaozi.sdk.union.api.OnLogoutListener;
import com.jiaozi.sdk.union.api.OnPayListener;
import com.jiaozi.sdk.union.api.PayInfo;
import com.jiaozi.sdk.union.api.RoleInfo;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.BrabeVelChannel;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;

public class GuangHuiSDK implements MWChannels {
    private static final String TAG = "BRABEVEL_SDK GuangHuiSDK";
    private Activity activity;
    /**
     * Stays false until init runs; while false, login only stores the callback.
     */
    private boolean isInit = false;
    /**
     * Starts as an empty RoleInfo and is replaced on each role report; exitGame passes it to
     * exitSdk.
     */
    private RoleInfo roleInfo = new RoleInfo();

    @Override
    public void attachBaseContext(Application base) {
        Log.d(TAG, "attachBaseContext");
    }

    /**
     * @param application application
     * @param params      其它参数
     */
    @Override
    public void onApplicationInit(Application application, String... params) {
        Log.d(TAG, "onApplicationInit");
    }

    /**
     * 初始化方法
     *
     * @param activity        activity
     * @param isOpenScreen    isOpenScreen
     * @param reportData      数据上报
     * @param initPaySdkParam 其它参数
     */
    @Override
    public void init(Activity activity, boolean isOpenScreen, ReportData reportData, String... initPaySdkParam) {
        this.activity = activity;
        isInit = true;
        Log.d(TAG, "init");
        // Passes true to protocolStatus, then calls JzUnionSDK.agreePrivacy before any SDK login
        // can start.
        BrabeVelChannel.getInstance().protocolStatus(true);
        JzUnionSDK.agreePrivacy();
    }

    /**
     * 登录方法
     *
     * @param activity activity
     * @param back     paramCallback
     */
    @Override
    public void login(final Activity activity, LoginCallBack back) {
        this.activity = activity;
        Log.d(TAG, "login");
        // Stored before the isInit check, so the callback is kept even when login returns early;
        // the listeners read it back from GuangHuiCode.
        GuangHuiCode.getInstance().setLoginCallBack(back);
        if(!isInit)return;
        JzUnionSDK.login(activity, new OnLoginListener() {
            @Override
            public void onLoginSuccess(Bundle bundle) {
                Log.d(TAG, "login Success..."  );
                GuangHuiCode.getInstance().setUserLoginRet(bundle.getString("key_user_id"),bundle.getString("key_token"));
            }

            @Override
            public void onLoginFailed(String s) {
                Log.d(TAG, "login Failed..."+s  );
                // Each reported failure starts another login with the same stored callback; there
                // is no retry count.
                GuangHuiSDK.this.login(activity, GuangHuiCode.getInstance().getLoginCallBack());
            }
        });
    }

    /**
     * 支付
     *
     * @param orderID         订单号
     * @param payAmount       支付金额
     * @param cpProductID     商品id
     * @param productTitle    商品标题
     * @param roleId          角色ID
     * @param roleName        角色名字
     * @param areaServerID    区服ID
     * @param areaServerName  区服名字
     * @param userLevel       玩家等级
     * @param productDescribe 产品描述
     * @param payStatusBack   PayStatusBack
     */
    @Override
    public void pay(String orderID, String payAmount, String cpProductID, String productTitle,
                    String roleId, String roleName, String areaServerID, String areaServerName, int userLevel, String productDescribe, UserDataBean userDataBean, PayStatusCallBack payStatusBack) {
        Log.d(TAG, "pay");
        // Set before JzUnionSDK.pay so the listener below reaches this payment's callback.
        GuangHuiCode.getInstance().setPayStatusCallBack(payStatusBack);

        PayInfo payInfo = new PayInfo();
        // The amount is parsed and then truncated, so "6.99" becomes 6; a non-numeric string
        // throws NumberFormatException and null throws NullPointerException, in both cases before
        // JzUnionSDK.pay is reached.
        payInfo.setMoney( (int)Double.parseDouble(payAmount));
        payInfo.setOrderId(orderID);
        payInfo.setServerId(areaServerID);
        payInfo.setServerName(areaServerName);
        payInfo.setRoleId(roleId);
        payInfo.setRoleName(roleName);
        payInfo.setRoleLevel(String.valueOf(userLevel));
        // The order ID is sent twice, as the order id and as the ext field.
        payInfo.setExt(orderID);

        // Uses the activity stored by init or login, because pay takes no activity parameter.
        JzUnionSDK.pay(activity, payInfo, new OnPayListener() {
            @Override
            public void onPaySuccess(Bundle bundle) {
                GuangHuiCode.getInstance().setData();
            }

            @Override
            public void onPayFailed(String s) {
                GuangHuiCode.getInstance().payFailed();
            }

            @Override
            public void onPayCancel() {
                GuangHuiCode.getInstance().closePay();
            }
        });
    }

    /**
     * 角色创建上报
     *
     * @param roleID   角色id
     * @param userName 角色名字
     * @param areaID   区服id
     * @param areaName 区服名
     * @param userLev  角色等级
     * @param vipLev   vip等级
     */
    @Override
    public void creatingRole(String roleID, String userName, String areaID, String areaName, int userLev, String vipLev) {
        Log.d(TAG, "creatingRole");
        // Type 1 marks role creation, 2 role login (loginRole) and 3 a level change (levelLog);
        // vipLev is not sent.
        JzUnionSDK.reportRoleInfo(userInfo(1, roleID, userName, areaID, areaName, userLev));
    }

    /**
     * 角色登录上报
     *
     * @param roleID   角色id
     * @param userName 角色名
     * @param areaID   区服id
     * @param areaName 区服名
     * @param userLev  角色级别
     */
    @Override
    public void loginRole(String roleID, String userName, String areaID, String areaName, int userLev) {
        Log.d(TAG, "loginRole");
        JzUnionSDK.reportRoleInfo(userInfo(2, roleID, userName, areaID, areaName, userLev));
    }

    /**
     * 角色等级上报
     *
     * @param roleID   角色id
     * @param userName 角色名
     * @param areaID   区服id
     * @param areaName 区服名
     * @param userLev  角色级别
     */
    @Override
    public void levelLog(String roleID, String userName, String areaID, String areaName, int userLev) {
        Log.d(TAG, "levelLog");
        JzUnionSDK.reportRoleInfo(userInfo(3, roleID, userName, areaID, areaName, userLev));
    }

    @Override
    public void switchAccountLogin() {
        Log.d(TAG, "switchAccountLogin");
        // The logout result arrives through the listener registered in onCreate, which tells the
        // host to switch account.
        JzUnionSDK.logout(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        JzUnionSDK.onCreate(activity);
        // Registered here, so onCreate must run before logout results reach the host; the handler
        // also needs login to have stored a callback first.
        JzUnionSDK.setOnSdkLogoutListener(new OnLogoutListener() {
            @Override
            public void onLogout(Bundle bundle) {
                Log.d(TAG, "onLogout success");
                GuangHuiCode.getInstance().getLoginCallBack().switchAccount();
            }
        });
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
        JzUnionSDK.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
        JzUnionSDK.onResume(activity);
    }

    @Override
    public void onReStart(Activity activity) {
        Log.d(TAG, "onReStart");
        JzUnionSDK.onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
        JzUnionSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
        JzUnionSDK.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
        JzUnionSDK.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        // Uses the stored activity, since this callback carries only the intent.
        JzUnionSDK.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        JzUnionSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        JzUnionSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void exitGame(ExitCallBack exitCallBack) {
        Log.d(TAG, "exitGame");
        // Passes the last reported role, or an empty RoleInfo if no role has been reported.
        JzUnionSDK.exitSdk(activity, roleInfo, new OnExitListener() {
            @Override
            public void onSdkExit() {
                // The host's exit callback runs first, then the activity is finished and
                // System.exit(0) ends the process.
                exitCallBack.exit();
                activity.finish();
                System.exit(0);
            }
        });
    }

    /**
     * Builds the RoleInfo for a report, turning the level into text (12 becomes "12"), and stores
     * it in roleInfo for exitGame.
     */
    private RoleInfo userInfo(int type, String roleID, String userName, String areaID, String areaName, int userLev) {
        RoleInfo userInfo = new RoleInfo();
        userInfo.setRoleId(roleID);
        userInfo.setRoleName(userName);
        userInfo.setRoleLevel(String.valueOf(userLev));
        userInfo.setServerId(areaID);
        userInfo.setServerName(areaName);
        userInfo.setType(type);
        roleInfo = userInfo;
        return userInfo;
    }

}
