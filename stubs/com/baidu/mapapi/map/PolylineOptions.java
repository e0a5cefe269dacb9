// 替身：百度地图 SDK
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions {

    private List<LatLng> points;

    /**
     * Stores any list unchecked; Baidu rejects null or fewer than two points.
     */
    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
