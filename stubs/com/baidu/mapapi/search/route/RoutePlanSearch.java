// 替身：百度路线检索（服务器拿不到）：驾车路线取起点到终点的直线。
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener before returning and always returns true, whereas Baidu's SDK sends a
     * network request and reports later.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteResult result = new DrivingRouteResult();
        if (option.from.location == null || option.to.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            DrivingStep step = new DrivingStep();
            step.wayPoints = Arrays.asList(option.from.location, option.to.location);
            DrivingRouteLine line = new DrivingRouteLine();
            line.steps = Collections.singletonList(step);
            result.routeLines = Collections.singletonList(line);
        }
        listener.onGetDrivingRouteResult(result);
        return true;
    }
}
