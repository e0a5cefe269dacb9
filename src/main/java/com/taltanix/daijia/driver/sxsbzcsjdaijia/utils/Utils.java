/*
 * Groups small helpers: a Wi-Fi scan request, restarting the app from its launcher screen, and
 * formatting a millisecond time by pattern.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static void scanWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
    }

    /**
     * 重启应用：从启动界面重新开始
     */
    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK allows a non-activity context, and CLEAR_TASK removes the task's existing
        // activities, leaving the launcher screen alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static class DateFormatUtils {

        public static String format(long time, String pattern) {
            // A new formatter per call, using the default locale and time zone.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
        }
    }
}
