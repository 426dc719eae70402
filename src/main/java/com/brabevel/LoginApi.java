/*
 * Declares registration, the login variants, and two helpers that fetch a phone number and request
 * a verification code. Registration answers on RegisterCallback and everything else on
 * LoginCallback. BrabeVel itself calls only loginChannelSdk, passing the channel ids and raw data.
 */
package com.brabevel;

/**
 * 登录与注册接口。
 */
public interface LoginApi {

    void loadRandomRegistration(RegisterCallback registerCallback);

    void registerUser(String name, String password, RegisterCallback registerCallback);

    void loginByPassword(String name, String password, LoginCallback loginCallback);

    void loginByMobileCode(String mobile, String code, LoginCallback loginCallback);

    void loginByToken(String accessToken, LoginCallback loginCallback);

    void loginThirdParty(String code, String state, String oauth, LoginCallback loginCallback);

    void loginChannelSdk(String channelId, String channelSonId, String data, LoginCallback loginCallback);

    void getPhoneNumber(String token, String carrier, LoginCallback loginCallback);

    void requestVerifyCode(String mobile, String typeCode, LoginCallback loginCallback);
}
