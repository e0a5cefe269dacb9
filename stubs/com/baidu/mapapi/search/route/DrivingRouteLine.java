// 替身：百度检索 SDK
package com.baidu.mapapi.search.route;

import java.util.List;

/**
 * Only steps; the real line also gives distance and duration.
 */
public class DrivingRouteLine {

    List<DrivingStep> steps;

    public List<DrivingStep> getAllStep() {
        return steps;
    }
}
