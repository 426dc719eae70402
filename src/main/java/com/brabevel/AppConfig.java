/*
 * Holds a single eager instance whose public fields are written at init and then read by the
 * Retrofit setup and by ParamEncryptor.
 */
package com.brabevel;

/**
 * SDK 运行配置：后台地址与 appKey，由 BrabeVel.init 设置。
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    /** 后台地址，Retrofit 要求以 "/" 结尾 */
    public String baseUrl;
    /** 游戏的 appKey，请求参数用它生成的密钥加密 */
    public String appKey;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
