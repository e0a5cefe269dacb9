// 替身：百度地图 SDK 的图层选项基类 OverlayOptions。
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
