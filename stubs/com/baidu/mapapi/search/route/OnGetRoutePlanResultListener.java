// 替身：百度检索 SDK 的路线检索回调 OnGetRoutePlanResultListener。
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);
}
