/*
 * Adds two requests to the base Application: starting the location service with its start action,
 * and a widget-update broadcast, each limited to this app's package.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.taltanix.daijia.driver.sxsbzcsjdaijia.service.LocService;

/**
 * 司机端的Application
 */
public class DriverApp extends App {

    /**
     * Throws ClassCastException if the registered Application is not a DriverApp, and gives null
     * before onCreate.
     */
    public static DriverApp getInstance() {
        return (DriverApp) me();
    }

    /**
     * 启动定位服务
     */
    public void startLocService() {
        Intent startIntent = new Intent(this, LocService.class);
        startIntent.setAction(LocService.ACTION_START_LOCATION);
        startIntent.setPackage(getPackageName());
        startService(startIntent);
    }

    /**
     * 通知桌面小部件刷新
     */
    public void sendAppWidgetBroadcast() {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
