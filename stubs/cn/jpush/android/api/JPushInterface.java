// 替身：极光推送 SDK（推送服务拿不到，不上报）
package cn.jpush.android.api;

import android.content.Context;

/**
 * Both methods do nothing here, unlike JPush, which records session statistics.
 */
public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
