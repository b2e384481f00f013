// Stand-in for the Baidu map SDK's TransitRouteResult (never delivered by the stand-in).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
