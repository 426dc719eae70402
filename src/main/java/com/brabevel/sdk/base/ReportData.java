package com.brabevel.sdk.base;

/**
 * 渠道初始化时收到的数据上报对象。
 */
public interface ReportData {
}
