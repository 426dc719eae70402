/*
 * Declares the account-security requests: resetting or changing a password, binding or changing a
 * mobile number, and submitting or checking real-name data. No method returns a value; each
 * answers through a callback. Password reset answers on a LoginCallback, and every other method
 * answers on an AccountCallback.
 */
package com.brabevel;

/**
 * 账号安全接口：密码、手机绑定、实名。
 */
public interface AccountApi {

    void resetPassword(String mobile, String password, String code, LoginCallback loginCallback);

    void changePassword(String accessToken, String password, AccountCallback accountCallback);

    void bindMobile(String accessToken, String mobile, String code, AccountCallback accountCallback);

    void requestChangePhoneKey(String accessToken, String mobile, String code,
            AccountCallback accountCallback);

    void changePhone(String accessToken, String mobile, String code, String uniqueCode,
            String oldMobile, AccountCallback accountCallback);

    void submitRealName(String accessToken, String idCard, String realName, AccountCallback accountCallback);

    void checkRealName(String accessToken, String type, AccountCallback accountCallback);
}
