// Stand-in for the Baidu map SDK's DrivingRouteResult (never delivered by the stand-in).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
