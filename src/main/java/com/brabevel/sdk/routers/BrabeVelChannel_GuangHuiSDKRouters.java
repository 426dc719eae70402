/*
 * Registers one GuangHuiSDK instance under the key "GuangHuiSDK" in the channel map given to
 * onInitChannels; the ad and statistics maps are left unchanged.
 */
package com.brabevel.sdk.routers;

import com.brabevel.other.sdk.GuangHuiSDK;
import com.brabevel.sdk.connector.IRouteLoad;

import java.util.HashMap;

public class BrabeVelChannel_GuangHuiSDKRouters implements IRouteLoad {
    @Override
    public void onInitChannels(HashMap<String, Object> mPayServiceMap) {
        mPayServiceMap.put("GuangHuiSDK", new GuangHuiSDK());
    }

    @Override
    public void onInitADs(HashMap<String, Object> mADServiceMap) {
    }

    @Override
    public void onInitStatistics(HashMap<String, Object> mStatisticsMap) {
    }

}
