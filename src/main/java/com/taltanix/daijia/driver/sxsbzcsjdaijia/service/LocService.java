/*
 * Runs as a started service: an intent with its start action asks the system for GPS updates, or
 * broadcasts LOC_FAILED when GPS is off. The service is its own listener, copying each fix's
 * latitude and longitude into a BDLocation broadcast under the "params_location" extra. Binding is
 * not offered.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.sxsbzcsjdaijia.view.BaseActivity;

/**
 * 定位服务：向系统请求GPS定位，把每次定位结果广播出去
 */
public class LocService extends Service implements LocationListener {

    public static final String ACTION_START_LOCATION = "com.taltanix.daijia.driver.sxsbzcsjdaijia.location.ACTION_START_LOCATION";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; that and any other action start nothing but
        // still return START_STICKY.
        if (intent != null && ACTION_START_LOCATION.equals(intent.getAction())) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // At least 1000 ms apart with no minimum distance, so fixes arrive even when the
                // device stands still.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
            } else {
                sendBroadcast(new Intent(BaseActivity.LOC_FAILED));
            }
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        BDLocation loc = new BDLocation();
        loc.setLatitude(location.getLatitude());
        loc.setLongitude(location.getLongitude());
        Intent intent = new Intent("com.taltanix.daijia.driver.sxsbzcsjdaijia.location.ON_GET_LOCATION");
        intent.putExtra("params_location", loc);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
