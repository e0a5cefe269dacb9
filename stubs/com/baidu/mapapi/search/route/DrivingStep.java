// 替身：百度检索 SDK 的驾车路段 DrivingStep。
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingStep {

    List<LatLng> wayPoints;

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
