// 替身：百度地图 SDK 的地图控制器 BaiduMap。渲染器拿不到，添加的图层不绘制。
package com.baidu.mapapi.map;

public class BaiduMap {

    public void addOverlay(OverlayOptions options) {
    }
}
