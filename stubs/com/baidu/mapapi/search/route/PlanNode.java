// 替身：百度检索 SDK
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {

    LatLng location;

    public static PlanNode withLocation(LatLng location) {
        PlanNode node = new PlanNode();
        node.location = location;
        return node;
    }
}
