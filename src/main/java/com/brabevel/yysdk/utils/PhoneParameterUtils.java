/*
 * Supplies device details through one shared instance: the first non-loopback IPv4 address found
 * on any network interface, and the vest id that BundleUtils reads from the application's
 * meta-data. init must run before getVestId, because getVestId reads the Context that init stores.
 */
package com.brabevel.yysdk.utils;

import android.content.Context;

import com.brabevel.sdk.utils.BundleUtils;
import com.brabevel.sdk.utils.LogUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备参数：本机 IPv4 地址、宿主应用配置的马甲 id。
 */
public class PhoneParameterUtils {

    private static final PhoneParameterUtils INSTANCE = new PhoneParameterUtils();

    private Context context;

    private PhoneParameterUtils() {
    }

    public static PhoneParameterUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 由 BrabeVel.init 调用，保存应用的 Context 用来读取 meta-data。
     */
    public void init(Context context) {
        // Storing the application Context, not the caller's, keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * 第一个非回环网卡的 IPv4 地址；没有时返回空串。
     */
    public String getIp() {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so with
            // several networks the first qualifying address wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.e("getIp failed : " + e.getMessage());
        }
        // Reached both when no address qualifies and after a SocketException, so callers always
        // get a string.
        return "";
    }

    public String getVestId() {
        return BundleUtils.getVestId(context);
    }
}
