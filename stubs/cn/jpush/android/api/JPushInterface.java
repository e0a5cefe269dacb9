// 替身：极光推送（JPush）Android SDK 的 JPushInterface。推送服务在这里拿不到，界面统计不上报。
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
