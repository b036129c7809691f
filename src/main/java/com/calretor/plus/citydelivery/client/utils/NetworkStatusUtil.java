/*
 * Tells whether the device has an active, connected network, asking ConnectivityManager through
 * the application context so callers need not pass one.
 */
package com.calretor.plus.citydelivery.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calretor.plus.citydelivery.client.AppContext;

/**
 * 网络状态辅助类
 */
public final class NetworkStatusUtil {

    /**
     * 枚举可能的网络状态
     */
    public enum NetworkStatus {
        none,  //没有网络
        wifi,  //WiFi的状态
        mobile, //移动数据通信
        other   //不是以上两种，有网，但不一定可以用
    }

    /**
     * 获取网络状态
     *
     */
    public static boolean isNetworkConnected() {
        Context context = AppContext.getInstance();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
