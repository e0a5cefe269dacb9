// 替身：百度地图 SDK（渲染器拿不到，不绘制）
package com.baidu.mapapi.map;

public class BaiduMap {

    /**
     * Baidu's version returns an Overlay; this returns void.
     */
    public void addOverlay(PolylineOptions options) {
    }
}
