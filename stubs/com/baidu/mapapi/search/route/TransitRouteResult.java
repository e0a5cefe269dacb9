// 替身：百度检索 SDK
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Empty here; the real result also returns its route lines.
 */
public class TransitRouteResult extends SearchResult {
}
