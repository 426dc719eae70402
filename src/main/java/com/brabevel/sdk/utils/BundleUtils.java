/*
 * Every getter reads the manifest meta-data again through PackageManager, and nothing is cached. A
 * missing bundle or a failed package lookup yields an empty Bundle, so each getter falls back to
 * its default.
 */
package com.brabevel.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取宿主应用 AndroidManifest 中的 meta-data：日志开关、马甲 id、后台地址。
 */
public class BundleUtils {

    public static final String KEY_LOG = "BRABEVEL_LOG";
    public static final String KEY_VEST_ID = "BRABEVEL_VEST_ID";
    public static final String KEY_BASE_URL = "BRABEVEL_BASE_URL";

    public static boolean isLog(Context context) {
        return getMetaData(context).getBoolean(KEY_LOG, false);
    }

    public static String getVestId(Context context) {
        Object vestId = getMetaData(context).get(KEY_VEST_ID);
        // get is used instead of getString because Android stores a numeric manifest value as an
        // Integer. This way 1001 still comes back as "1001", and an absent key gives the empty
        // string.
        return vestId == null ? "" : String.valueOf(vestId);
    }

    public static String getBaseUrl(Context context) {
        // This returns null when the key is absent, and init stores that null into
        // AppConfig.baseUrl unchanged.
        return getMetaData(context).getString(KEY_BASE_URL);
    }

    private static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
