/*
 * Static logging gate: each method writes to android.util.Log under the tag BRABEVEL_SDK only
 * while openLog is true. setDebugMode sets openLog from the debug flag or from BundleUtils.isLog.
 * Until setDebugMode runs, all calls are silent.
 */
package com.brabevel.sdk.utils;

import android.content.Context;
import android.util.Log;

public class LogUtil {

    private static final String TAG = "BRABEVEL_SDK";

    private static boolean openLog = false;

    public static void setDebugMode(final Context context, final boolean isDebugMode) {
        // Logging is off only when both are false; if either the flag or isLog is true, it is
        // turned on.
        if (!isDebugMode && !BundleUtils.isLog(context)) {
            openLog = false;
        } else {
            openLog = true;
        }
    }

    /**
     * @see Log#d(String, String)
     */
    public static void d(String msg, Object... args) {
        if (openLog) {
            Log.d(TAG, formatMsg(msg, args));
        }
    }

    /**
     * @see Log#v(String, String)
     */
    public static void v(String msg, Object... args) {
        if (openLog) {
            Log.v(TAG, formatMsg(msg, args));
        }
    }

    /**
     * @see Log#i(String, String)
     */
    public static void i(String msg, Object... args) {
        if (openLog) {
            Log.i(TAG, formatMsg(msg, args));
        }
    }

    /**
     * @see Log#w(String, String)
     */
    public static void w(String msg, Object... args) {
        if (openLog) {
            Log.w(TAG, formatMsg(msg, args));
        }
    }

    /**
     * @see Log#e(String, String)
     */
    public static void e(String msg, Object... args) {
        if (openLog) {
            Log.e(TAG, formatMsg(msg, args));
        }
    }

    private static String formatMsg(String msg, Object... args) {
        // ("id=%s", 7) gives "id=7"; with no args the message is returned unchanged, so a stray %
        // is never passed to String.format.
        return args.length > 0 ? String.format(msg, args) : msg;
    }

    /**
     * @see Log#v(String, String)
     */
    public static void v(String msg) {
        if (openLog) {
            Log.v(TAG, msg);
        }
    }

    /**
     * @see Log#d(String, String)
     */
    public static void d(String msg) {
        if (openLog) {
            Log.d(TAG, msg);
        }
    }

    /**
     * @see Log#i(String, String)
     */
    public static void i(String msg) {
        if (openLog) {
            Log.i(TAG, msg);
        }
    }

    /**
     * @see Log#w(String, String)
     */
    public static void w(String msg) {
        if (openLog) {
            Log.w(TAG, msg);
        }
    }

    /**
     * @see Log#e(String, String)
     */
    public static void e(String msg) {
        if (openLog) {
            Log.e(TAG, msg);
        }
    }

}
