/*
 * Restarts LocService with its start-location action when a broadcast carries GRAY_ACTTION and at
 * least one DynamicOrder is stored, after first triggering a wifi scan, and then appends a
 * timestamped line to a log file. Other actions are only logged.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.dirty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taltanix.daijia.driver.sxsbzcsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.service.LocService;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.utils.FileUtil;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.utils.Utils;

import java.util.List;

/**
 * 接收广播重启定位服务
 */

public class DirtyReceiver extends BroadcastReceiver {
    /**
     * Must match the sender's action exactly, misspelling included, or the restart path never
     * runs.
     */
    public static final  String GRAY_ACTTION = "com.taltanix.daijia.driver.sxsbzcsjdaijia.GRAY_ACTTION";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.e("DirtyReceiver","收到了广播");

if (GRAY_ACTTION.equals(action)){

    Log.e("DirtyReceiver","灰色保活手段唤醒广播的action");
    // 获取所有的动态订单
    //如果没有，则不启动服务
    List<DynamicOrder> dynamicOrders = DynamicOrder.findAll();
    // No stored orders means nothing to track, so no service is started.
    if (dynamicOrders.size()!=0){

        Log.e("DirtyReceiver","重新开启Service");
        //扫描wifi
        Utils.scanWifi(context);
        Intent startIntent = new Intent(context, LocService.class);
        startIntent.setAction("com.taltanix.daijia.driver.sxsbzcsjdaijia.location.ACTION_START_LOCATION");
        startIntent.setPackage(context.getPackageName());
        context.startService(startIntent);
        // Write failures are ignored, since the service has already been started by this point.
        try {
            FileUtil.write(context,"xiaoka", "xiaoka.txt",
                    Utils.DateFormatUtils.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss") + "唤醒了定位服务。\n");
        } catch (Exception e) {
        }


    }

}

    }
}
