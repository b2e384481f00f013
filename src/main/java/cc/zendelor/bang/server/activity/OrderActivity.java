/*
 * Shows one order on a map and drives the courier's steps on it: grab, mark arrival at the shop,
 * and finish delivery. onResume requests the order detail, and message 514 stores it and runs
 * showOrder. showOrder picks a step from the order's grab fields, writes it as the action button's
 * task_event tag, and sets canOperate and needWalkingRoute for drawMap. Location fixes arrive
 * through onLocationSuccess and onLocationError. drawMap needs both a fix and an order, so the map
 * is drawn by whichever arrives last. Button taps dispatch on the tag, and a true task_distance
 * tag makes the next fix send the arrival or finish report with its coordinates.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.bean.Location;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.api.OrderModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.Order;
import cc.zendelor.bang.server.bean.OrderGift;
import cc.zendelor.bang.server.nav.GrabConfirm;
import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.Analytics;
import cc.zendelor.bang.util.AppInfo;
import cc.zendelor.bang.util.DialogManager;
import cc.zendelor.bang.util.Formats;
import cc.zendelor.bang.util.LocationHelper;
import cc.zendelor.bang.util.LocationSearcher;
import cc.zendelor.bang.util.PhoneUtil;
import cc.zendelor.bang.util.StringUtils;
import cc.zendelor.bang.util.TraceUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

public class OrderActivity extends BaseActivity {

    /**
     * Passed to TraceUtils as the service id when delivery tracking starts in showOrder.
     */
    public static final Long TRACE_SERVICE_ID = 105666L;

    private RoutePlanSearch routeSearch;

    /**
     * Set by showOrder. When true, drawMap centres between the courier and the target and requests
     * a walking route instead of placing a marker.
     */
    private boolean needWalkingRoute;

    /**
     * Set by showOrder. It is false only in the delivery step, where drawMap targets the customer
     * rather than the shop for single-item orders.
     */
    boolean canOperate;

    @FieldAnnotation(order = R.id.map_view)
    private MapView mapView;

    @FieldAnnotation(order = R.id.shop_name)
    private TextView shopNameView;

    @FieldAnnotation(order = R.id.shop_address)
    private TextView shopAddressView;

    @FieldAnnotation(order = R.id.order_income)
    private TextView incomeView;

    @FieldAnnotation(order = R.id.order_gift)
    private TextView giftView;

    @FieldAnnotation(order = R.id.distance)
    private TextView distanceView;

    @FieldAnnotation(order = R.id.order_remark)
    private TextView remarkView;

    @FieldAnnotation(order = R.id.call, optional = true)
    private ImageView callButton;

    @FieldAnnotation(order = R.id.btn_commit, optional = true)
    Button actionButton;

    @FieldAnnotation(order = R.id.customer_phone_arrow)
    private ImageView customerPhoneArrow;

    private int orderId;

    private Order order;

    BaiduMap baiduMap;

    private OrderModel orderService;

    /**
     * showOrder rebuilds shopLatLng and customerLatLng each time it runs. myLatLng holds the
     * latest fix and stays null until the first onLocationSuccess.
     */
    private LatLng shopLatLng, customerLatLng, myLatLng;

    private void showOrder() {
        shopLatLng = new LatLng(order.shopLatitude, order.shopLongitude);
        customerLatLng = new LatLng(order.customerAddressLat, order.customerAddressLng);

        shopNameView.setText(order.shopName);
        remarkView.setText(String.format(getString(R.string.order_remark), order.remark));
        shopAddressView.setText(order.shopAddress);
        incomeView.setText(Html.fromHtml(String.format(getString(R.string.order_income), order.orderCount, order.orderPrice)));

        // showOrder runs again after every reload, so views made visible for an earlier state are
        // hidden first, and each branch below shows its own again.
        remarkView.setVisibility(View.GONE);
        callButton.setVisibility(View.GONE);
        customerPhoneArrow.setVisibility(View.GONE);
        this.giftView.setVisibility(View.GONE);
        this.distanceView.setVisibility(View.GONE);
        rightButton.setText("");

        // Each gift adds its name, its formatted price and a space. The list is non-empty here, so
        // at least one space exists for deleteCharAt to drop the trailing one.
        if (order.orderGifts != null && !order.orderGifts.isEmpty()) {
            giftView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            for (OrderGift orderGift : order.orderGifts) {
                sb.append(orderGift.giftName)
                        .append(String.format(getString(R.string.money_chinese), orderGift.giftPrice))
                        .append(" ");
            }
            sb.deleteCharAt(sb.length() - 1);
            giftView.setText(sb.toString());
        }
        if (StringUtils.isNotEmpty(order.remark)) {
            remarkView.setVisibility(View.VISIBLE);
        }
        // Four states follow. grab applies when grab is 0. mark or finish applies when grabStatus
        // is 3 and serverId is the logged-in user, split on orderMarkTime. wait, with a grey
        // button, covers any other order. onClick has no branch for wait, so a tap there does
        // nothing past super.onClick.
        if (order.grab == 0) {
            // 待抢单状态
            this.canOperate = true;
            this.needWalkingRoute = false;
            actionButton.setText(R.string.grab);
            actionButton.setTag(R.id.task_event, "grab");
            actionButton.setBackgroundColor(getResources().getColor(R.color.blue));
        } else if (3 == order.grabStatus && order.serverId == loginUser.userId) {
            // 已抢单，并且是自己抢的单，待点击标记状态或者送货状态
            this.callButton.setVisibility(View.VISIBLE);
            customerPhoneArrow.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.connect_server);
            // With orderMarkTime 0 the button offers the mark step, and drawMap routes the courier
            // to the shop.
            if (0 == order.orderMarkTime) {
                this.canOperate = true;
                this.needWalkingRoute = true;
                actionButton.setTag(R.id.task_event, "mark");
                actionButton.setText(R.string.server_mark);
                actionButton.setBackgroundColor(getResources().getColor(R.color.blue));
            } else {
                /** 订单已在运单，开始启动轨迹追踪 */
                TraceUtils
                        .getInstance()
                        .setServiceId(TRACE_SERVICE_ID)
                        .setEntityName(String.valueOf(orderId))
                        .startTrace(this);
                // canOperate false makes drawMap target the customer for a single-item order. A
                // multi-item order still takes the shop branch with no route, so it gets only a
                // shop marker.
                this.canOperate = false;
                // 多品订单不计算配送距离
                if (order.orderCount > 1) {
                    this.needWalkingRoute = false;
                    distanceView.setVisibility(View.GONE);
                } else {
                    this.needWalkingRoute = true;
                    distanceView.setVisibility(View.VISIBLE);
                    // The distance is formatted with the pattern #.# before it goes into the
                    // distance4send template.
                    distanceView.setText(Html.fromHtml(String.format(getString(R.string.distance4send), Formats.formatDecimal(order.distance, "#.#"))));
                }
                actionButton.setTag(R.id.task_event, "finish");
                actionButton.setText(R.string.server_finish);
                actionButton.setBackgroundColor(getResources().getColor(R.color.blue));
            }
        } else {
            // 已抢单状态
            this.canOperate = true;
            this.needWalkingRoute = false;
            actionButton.setTag(R.id.task_event, "wait");
            actionButton.setText(R.string.already_grab);
            actionButton.setBackgroundColor(getResources().getColor(R.color.grey));
        }

        // drawMap reads the flags just set, so it must run after them.
        drawMap();
    }


    /**
     * 画地图信息标签
     */
    public void addInfoWindow(LatLng point, String title) {
        // Builds a text bubble whose sizes scale with the screen width factor. With a scale of 2,
        // padding and text size are 40 px, the maximum width is 1000 px and the y offset is -90.
        TextView textView = new TextView(getApplicationContext());
        textView.setText(title);
        int padding = Formats.roundToInt(20 * AppInfo.getInstance().getWidthScale());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Formats.roundToInt(20 * AppInfo.getInstance().getWidthScale()));
        textView.setMaxWidth(Formats.roundToInt(500 * AppInfo.getInstance().getWidthScale()));
        textView.setTextColor(getResources().getColor(R.color.text_black));
        textView.setBackgroundResource(R.drawable.popup);
        // 地图信息窗口，按屏幕比例向上偏移
        InfoWindow infoWindow = new InfoWindow(textView, point, -Formats.roundToInt(45 * AppInfo.getInstance().getWidthScale()));
        /** 显示infowindow */
        baiduMap.showInfoWindow(infoWindow);
    }

    /**
     * Needs both myLatLng and order; if either is missing, it starts another location request
     * instead, whose success calls back here. A multi-item order or an operable step targets the
     * shop, and any other order targets the customer. The target gets an info window plus either a
     * marker or, when needWalkingRoute is set, a walking route search from the courier. The route
     * result goes to the OrderRoutePlanListener registered in onCreate.
     */
    private void drawMap() {
        if (myLatLng != null && order != null) {
            // 地图初始化
            baiduMap.clear();
            LatLng center = null;
            if (order.orderCount > 1) {
                if (shopLatLng == null) {
                    // 坐标有误
                    return;
                } else {
                    center = shopLatLng;
                }
                addInfoWindow(shopLatLng, order.shopName + "\n" + order.shopAddress);
                if (this.needWalkingRoute) {
                    // The centre becomes the midpoint of courier and shop; for example, shop
                    // (30.0, 120.0) and courier (30.2, 120.4) give (30.1, 120.2).
                    center = new LatLng((shopLatLng.latitude + myLatLng.latitude) / 2, (shopLatLng.longitude + myLatLng.longitude) / 2);
                    routeSearch.walkingSearch(new WalkingRoutePlanOption()
                            .from(PlanNode.withLocation(myLatLng))
                            .to(PlanNode.withLocation(shopLatLng)));
                } else {
                    baiduMap.addOverlay(new MarkerOptions().position(shopLatLng).title(order.shopName + "\n" + order.shopAddress).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop)));
                }
            } else if (this.canOperate) {
                if (shopLatLng == null) {
                    // 坐标有误
                    return;
                } else {
                    center = shopLatLng;
                }
                addInfoWindow(shopLatLng, order.shopName + "\n" + order.shopAddress);
                if (this.needWalkingRoute) {
                    center = new LatLng((shopLatLng.latitude + myLatLng.latitude) / 2, (shopLatLng.longitude + myLatLng.longitude) / 2);
                    routeSearch.walkingSearch(new WalkingRoutePlanOption()
                            .from(PlanNode.withLocation(myLatLng))
                            .to(PlanNode.withLocation(shopLatLng)));
                } else {
                    baiduMap.addOverlay(new MarkerOptions().position(shopLatLng).title(order.shopName + "\n" + order.shopAddress).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop)));
                }
            } else {
                if (customerLatLng == null) {
                    // 坐标有误
                    return;
                } else {
                    center = customerLatLng;
                }
                addInfoWindow(customerLatLng, order.customerAddress);
                if (this.needWalkingRoute) {
                    center = new LatLng((customerLatLng.latitude + myLatLng.latitude) / 2, (customerLatLng.longitude + myLatLng.longitude) / 2);
                    routeSearch.walkingSearch(new WalkingRoutePlanOption()
                            .from(PlanNode.withLocation(myLatLng))
                            .to(PlanNode.withLocation(customerLatLng)));
                } else {
                    baiduMap.addOverlay(new MarkerOptions().position(customerLatLng).title(order.customerAddress).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_customer)));
                }
            }
            // Zoom level 15 is applied to whichever centre was chosen above.
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 15));
        } else {
            LocationHelper.getInstance().start(this);
        }

    }

    @Override
    protected void initData() {
        this.orderService = new OrderModel(handler);
    }

    @Override
    protected void onForegroundEvent(int msgId, Object... params) {
        this.loadingDialog.dismiss();
        switch (msgId) {
            // On success of 513 or 517, this activity is set back as the action button's listener
            // with a blue background. onResume is then called directly, so the order detail is
            // requested again and showOrder redraws the new state.
            case 513:
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                actionButton.setOnClickListener(this);
                actionButton.setBackgroundColor(getResources().getColor(R.color.blue));
                onResume();
                break;
            case 514:
                order = (Order) params[2];
                showOrder();
                break;
            // 516 leaves this screen. It opens the order detail with true, stops the trace started
            // in the delivery step, then calls ActivityStack.finishAll.
            case 516:
                Navigator.openOrderDetail(this, orderId, true);
                actionButton.setOnClickListener(this);
                actionButton.setBackgroundColor(getResources().getColor(R.color.blue));
                TraceUtils.getInstance().stopTrace(this);
                ActivityStack.getInstance().finishAll();
                break;
            case 517:
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                actionButton.setOnClickListener(this);
                actionButton.setBackgroundColor(getResources().getColor(R.color.blue));
                onResume();
                break;
        }
    }

    @Override
    public void onLocationError(String error) {
        this.loadingDialog.dismiss();
        Object isListening = actionButton.getTag(R.id.task_distance);
        if (isListening != null) {
            if ((boolean) isListening) {
                String event = (String) actionButton.getTag(R.id.task_event);
                if (event != null && event.equals("mark")) {
                    BangToast.makeText(this, R.string.mark_failure, Toast.LENGTH_SHORT).show();
                    actionButton.setTag(R.id.task_distance, false);
                    return;
                } else if (event != null && event.equals("finish")) {
                    BangToast.makeText(this, R.string.mark_failure, Toast.LENGTH_SHORT).show();
                    actionButton.setTag(R.id.task_distance, false);
                    return;
                }
            }
        }
        super.onLocationError(error);
    }

    @Override
    protected void onBackgroundEvent(int msgId, Object... params) {
        this.loadingDialog.dismiss();
        switch (msgId) {
            case 513:
            case 516:
            case 517:
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                actionButton.setOnClickListener(this);
                actionButton.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 514:
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onLocationSuccess(Location location) {
        super.onLocationSuccess(location);
        myLatLng = new LatLng(location.latitude, location.longitude);
        Object isListening = actionButton.getTag(R.id.task_distance);
        // A true task_distance tag marks a report waiting for a fix. mark sends reportStoreArrival
        // and finish sends updateOrderStatus with status 2, both with this fix's coordinates. The
        // flag is then reset, so later fixes do not send the report again.
        if (isListening != null) {
            if ((boolean) isListening) {
                String event = (String) actionButton.getTag(R.id.task_event);
                if (event != null && event.equals("mark")) {
                    orderService.reportStoreArrival(orderId, location.latitude, location.longitude);
                    actionButton.setTag(R.id.task_distance, false);
                } else if (event != null && event.equals("finish")) {
                    orderService.updateOrderStatus(orderId, 2, location.latitude, location.longitude);
                    actionButton.setTag(R.id.task_distance, false);
                }
            }
        }
        drawMap();
    }

    @Override
    public void onBackPressed() {
        Navigator.openMain(this, false);
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_right:
                // Dials the number held in the server_phone string resource.
                PhoneUtil.dial(this, getString(R.string.server_phone));
                break;
            case R.id.btn_commit:
                if (order != null) {
                    // The tag was set by showOrder, which runs as soon as order is set.
                    String event = (String) v.getTag(R.id.task_event);
                    if (event.equals("grab")) {
                        // The distance needs a fix: without one yet, location starts again and the
                        // grab waits for the next tap.
                        if (myLatLng == null) {
                            LocationHelper.getInstance().start(this);
                            break;
                        }
                        // shopLatLng is set because showOrder ran with this order. The distance
                        // from courier to shop is passed, with orderService, loadingDialog and the
                        // user, to GrabConfirm.showGrabConfirm.
                        double distance = LocationSearcher.getInstance().calcDistance(shopLatLng.latitude, shopLatLng.longitude, myLatLng.latitude, myLatLng.longitude);
                        GrabConfirm.showGrabConfirm(this, orderService, loadingDialog, distance, loginUser, orderId);
                    } else if (event.equals("mark")) {
                        // Mark and finish each ask for confirmation first; what follows the answer
                        // is left to the listener passed in.
                        DialogManager.getInstance().showResDialog(this, R.string.tip, R.string.mark_tip, Gravity.CENTER, R.string.at_shop, R.string.unat_shop, new OrderCommitDialogListener(this));
                    } else if (event.equals("finish")) {
                        DialogManager.getInstance().showResDialog(this, R.string.tip, R.string.server_finish_tip, Gravity.CENTER, R.string.ok, R.string.cancel, new OrderCommitDialogSecondListener(this));
                    }
                }
                break;
            case R.id.btn_refresh:
                LocationHelper.getInstance().start(this);
                break;
            case R.id.gift_rule:
                Navigator.openHelpInfo(this, 5);
                break;
            case R.id.call:
                if (order != null) {
                    PhoneUtil.dial(this, order.shopPhone);
                }
                break;
            case R.id.customer_phone_arrow:
                if (order != null) {
                    // This is the same condition that made the arrow visible in showOrder, plus a
                    // non-empty phone list.
                    if (order.orderPhones != null && !order.orderPhones.isEmpty() && order.grabStatus == 3
                            && order.serverId == loginUser.userId) {
                        Navigator.openOrderPhone(this, order.orderPhones);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleView.setText(R.string.order_detail);
        Analytics.getInstance().sendScreenView(R.string.order_detail);
        addChildView(R.layout.activity_order);
        // A missing orderId extra gives 0, which is still sent to loadOrderDetail.
        this.orderId = getIntent().getIntExtra("orderId", 0);
        this.baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        // 初始化搜索模块，注册事件监听
        routeSearch = RoutePlanSearch.newInstance();
        // Results for the walking searches started in drawMap arrive at this listener.
        routeSearch.setOnGetRoutePlanResultListener(new OrderRoutePlanListener(this));

        // First fix request; together with the detail load in onResume, it feeds drawMap.
        LocationHelper.getInstance().start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the route search and forwards destruction to the MapView after the base
        // teardown.
        routeSearch.destroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs the activity's pause and resume forwarded to it.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Reloads the order on every resume, and again whenever onForegroundEvent calls onResume
        // after an action.
        orderService.loadOrderDetail(loginUser.userId, orderId);
    }

}
