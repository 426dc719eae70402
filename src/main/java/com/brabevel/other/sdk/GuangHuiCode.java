/*
 * Holds the host's login and pay callbacks in one eagerly created shared instance, so that
 * JzUnionSDK listeners in GuangHuiSDK can send results back to the host. A login result becomes a
 * JSON string with userid and token keys and is passed on with the two fixed channel ids. Pay
 * outcomes map to verificationData, payFailed or closePay. The setters replace any earlier
 * callback.
 */
package com.brabevel.other.sdk;

import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class GuangHuiCode {

    private static GuangHuiCode GUANG_HUI_CODE = new GuangHuiCode();
    private LoginCallBack loginCallBack;
    private PayStatusCallBack payStatusCallBack;
    public final String CHANNEL_ID = "75";
    public final String CHANNEL_SON_ID = "82";

    private GuangHuiCode() {}

    public static GuangHuiCode getInstance() {
        return GUANG_HUI_CODE;
    }

    public void setUserLoginRet(String userId,String token) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", userId);
            jsonObject.put("token", token);
            // For user "u1" and token "t", the host receives "75", "82" and a JSON string holding
            // userid "u1" and token "t".
            loginCallBack.loginData(CHANNEL_ID, CHANNEL_SON_ID, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setData(){
        // Success is reported as code 0 with an empty string, and payStatusCallBack must already
        // be set, which GuangHuiSDK.pay does before starting a payment.
        payStatusCallBack.verificationData(0,"");
    }
    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }
    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }
    public void setPayStatusCallBack(PayStatusCallBack payStatusCallBack) {
        this.payStatusCallBack = payStatusCallBack;
    }
    public void payFailed() {
        // With no registered callback, this result is dropped.
        if (payStatusCallBack != null) {
            payStatusCallBack.payFailed();
        }
    }
    public void closePay() {
        if (payStatusCallBack != null) {
            payStatusCallBack.closePay();
        }
    }

}
