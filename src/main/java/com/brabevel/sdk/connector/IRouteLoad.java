/*
 * Each method fills a map the caller owns. BrabeVelChannel calls all three once, in this order,
 * from its constructor.
 */
package com.brabevel.sdk.connector;

import java.util.HashMap;

/**
 * 渠道路由：把渠道、广告、统计服务注册到 BrabeVelChannel 的表中。
 */
public interface IRouteLoad {

    void onInitChannels(HashMap<String, Object> mPayServiceMap);

    void onInitADs(HashMap<String, Object> mADServiceMap);

    void onInitStatistics(HashMap<String, Object> mStatisticsMap);
}
