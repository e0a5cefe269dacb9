/*
 * Answers three device questions through system services: whether a GPS provider exists, whether
 * it is switched on, and whether Wi-Fi is enabled.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

public class PhoneFunc {

    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean hasGps(Context context) {
        // True even when the user has switched GPS off; isGPSEnable checks that.
        return locationManager(context).getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    public static boolean checkWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public static boolean isGPSEnable(Context context) {
        return locationManager(context).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
