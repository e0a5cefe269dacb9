// 替身：百度检索 SDK
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingStep {

    List<LatLng> wayPoints;

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
