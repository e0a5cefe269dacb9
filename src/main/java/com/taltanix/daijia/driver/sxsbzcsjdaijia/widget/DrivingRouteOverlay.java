/*
 * Draws one driving route on a Baidu map as a single polyline. setData must precede addToMap,
 * which joins every step's way points, in step order, into one point list.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.widget;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：把一条路线画到地图上
 */
public class DrivingRouteOverlay {

    private final BaiduMap baiduMap;
    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        // routeLine is null before setData, and this loop then throws NullPointerException.
        for (DrivingStep step : routeLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        baiduMap.addOverlay(new PolylineOptions().points(points));
    }
}
