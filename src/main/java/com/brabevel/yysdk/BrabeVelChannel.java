/*
 * A single instance is built when the class loads. Its constructor reflectively creates the router
 * class named after CHANNEL and lets it fill three service maps, and getChannel reads the payment
 * map under that same key. protocolStatus records consent and, on agreement, sends a device log
 * through a new SdkApiClient.
 */
package com.brabevel.yysdk;

import com.brabevel.GameDataCallback;
import com.brabevel.SdkApiClient;
import com.brabevel.sdk.base.MWChannels;
import com.brabevel.sdk.connector.IRouteLoad;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;

import java.util.HashMap;

/**
 * 渠道管理：通过路由类加载渠道插件，记录隐私协议的同意状态。
 */
public class BrabeVelChannel {

    /**
     * This value is both the suffix of the router class name and the key getChannel looks up, so
     * the router must register its channel under this exact string.
     */
    private static final String CHANNEL = "GuangHuiSDK";
    private static final BrabeVelChannel INSTANCE = new BrabeVelChannel();

    private final HashMap<String, Object> mPayServiceMap = new HashMap<>();
    private final HashMap<String, Object> mADServiceMap = new HashMap<>();
    private final HashMap<String, Object> mStatisticsMap = new HashMap<>();
    private boolean protocolAgreed;

    private BrabeVelChannel() {
        try {
            IRouteLoad routeLoad = (IRouteLoad) Class.forName(
                    "com.brabevel.sdk.routers.BrabeVelChannel_" + CHANNEL + "Routers").newInstance();
            routeLoad.onInitChannels(mPayServiceMap);
            routeLoad.onInitADs(mADServiceMap);
            routeLoad.onInitStatistics(mStatisticsMap);
        } catch (ReflectiveOperationException e) {
            // The instance is created in a static initializer, so this exception reaches callers
            // as an ExceptionInInitializerError on first use of the class.
            throw new IllegalStateException("channel router of " + CHANNEL + " not found", e);
        }
    }

    public static BrabeVelChannel getInstance() {
        return INSTANCE;
    }

    public MWChannels getChannel() {
        // This returns null if the router registered nothing under CHANNEL, and the cast fails if
        // the stored object is not an MWChannels.
        return (MWChannels) mPayServiceMap.get(CHANNEL);
    }

    /**
     * 记录用户是否同意隐私协议；同意后上报设备日志。
     */
    public void protocolStatus(boolean agreed) {
        protocolAgreed = agreed;
        LogUtil.i("protocolStatus : " + agreed);
        if (agreed) {
            // Each agreement sends another device log, so agreeing twice sends two. Failures only
            // reach ApiCallback's logging because onFailure keeps its default.
            new SdkApiClient().loadDeviceLog(new GameDataCallback() {
                @Override
                public void onDeviceLog(UserDataBean userDataBean) {
                    LogUtil.i("device log sent");
                }
            });
        }
    }
}
