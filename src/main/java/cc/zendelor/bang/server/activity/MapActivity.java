/*
 * Shows a shop's position on a Baidu map and can plan a walking route to it from the user's
 * current position. onCreate reads the shop's coordinates and name from intent extras, places a
 * marker, centres the map at zoom 15 and starts location. onLocationSuccess stores the start
 * point. The title bar's right button calls planRoute, which needs both points, and the route
 * result goes to MapRoutePlanListener. Resume, pause and destroy are passed on to the MapView, and
 * the route search is destroyed along with the activity.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.bean.Location;
import cc.zendelor.bang.callback.LocationListener;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.util.Analytics;
import cc.zendelor.bang.util.LocationHelper;
import cc.zendelor.bang.util.LocationSearcher;
import cc.zendelor.bang.util.PropertiesUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

public class MapActivity extends BaseActivity implements LocationListener {

	@FieldAnnotation(order = R.id.map_view)
	private MapView mapView;
	@FieldAnnotation(order = R.id.shop_name)
	private TextView shopNameView;

	BaiduMap baiduMap;
	/**
	 * startPoint stays null until the first location fix; endPoint is set in onCreate.
	 */
	private LatLng startPoint, endPoint;
	private RoutePlanSearch routeSearch;

	@Override
	protected void initData() {

	}

	@Override
	protected void onForegroundEvent(int what, Object... parameters) {

	}

	@Override
	public void onLocationResult(Location location) {

	}

	@Override
	public void onLocationError(String message) {
		super.onLocationError(message);
	}

	/**
	 * If either point is missing, no search runs and a toast is shown. Otherwise the walking
	 * search result is delivered to the listener set in onCreate.
	 */
	public void planRoute() {
		if (startPoint != null && endPoint != null) {
			PlanNode stNode = PlanNode.withLocation(startPoint);
			PlanNode enNode = PlanNode.withLocation(endPoint);
			WalkingRoutePlanOption option = new WalkingRoutePlanOption();
			option.from(stNode).to(enNode);
			routeSearch.walkingSearch(option);
		} else {
			BangToast.makeText(this, PropertiesUtil.getString("network_error"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onBackgroundEvent(int what, Object... parameters) {

	}

	@Override
	public void onLocationSuccess(Location location) {
		super.onLocationSuccess(location);

		startPoint = new LatLng(location.latitude, location.longitude);
	}

	@Override
	public void onLocation(double latitude, double longitude) {
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.header_right:
			planRoute();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleView.setText(R.string.shop_name);
		rightButton.setText(R.string.navigate);
		Analytics.getInstance().sendScreenView(R.string.shop_name);
		addChildView(R.layout.activity_map);

		// Missing extras default to 0, which puts the marker at latitude 0, longitude 0.
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		double longitude = getIntent().getDoubleExtra("longitude", 0);
		endPoint = new LatLng(latitude, longitude);
		String shopName = getIntent().getStringExtra("shopName");
		shopNameView.setText(shopName);

		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);

		// Reverse-geocodes the shop's coordinates, with this activity as the callback.
		LocationSearcher.getInstance().init(this).setCallback(this).reverseGeocode(latitude, longitude);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(endPoint, 15));

		OverlayOptions overlayOptions = new MarkerOptions().position(endPoint).title(shopName).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
		baiduMap.addOverlay(overlayOptions);
		baiduMap.setOnMarkerClickListener(new MapMarkerClickListener(this));

		// Location starts after the map is set up; the first success fills startPoint for
		// planRoute.
		LocationHelper.getInstance().start(this);
		// routeSearch exists only after onCreate, so planRoute and onDestroy rely on this line
		// having run.
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(new MapRoutePlanListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle override calls super first, then forwards the same step to the MapView.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// routeSearch is released before the map view.
		routeSearch.destroy();
		mapView.onDestroy();
	}
}
