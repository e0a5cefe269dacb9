// 替身：百度检索 SDK 的 TransitRouteResult（本项目只用驾车路线）。
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
