/*
 * Order requests for a service provider. Every method builds a HashMap of form fields and POSTs it
 * through BaseRequest.submit with its own request code, from 512 to 517. It also passes a new
 * callback built with this model to parse the reply, so replies are told apart by request code.
 * The coordinate keys differ between endpoints: store_lat and store_lng for store arrival,
 * latitude and longitude elsewhere.
 */
package cc.zendelor.bang.server.api;

import android.os.Handler;

import cc.zendelor.bang.base.BaseRequest;
import cc.zendelor.bang.emun.RequestMethod;

import java.util.HashMap;
import java.util.Map;

public class OrderModel extends BaseRequest {

  public OrderModel(Handler handler) {
    super(handler);
  }

  @Override
  public void init() {
    // Names this model in logs written by the order callbacks.
    tag = "OrderModel";
  }
  
  /**
   * 服务者上报到订单店铺。
   * @param orderId
   * @param storeLatitude
   * @param storeLongitude
   */
  public void reportStoreArrival(int orderId, double storeLatitude, double storeLongitude) {
    Map<String, Object> data = new HashMap<String, Object>();
    data.put("order_id", orderId);
    data.put("store_lat", storeLatitude);
    data.put("store_lng", storeLongitude);
    // Request code 517; OrderRecordCallback receives the reply.
    this.submit(data, RequestMethod.POST, 517, "http://api.service.example/Home/OrderExtend/to_store",
        new OrderRecordCallback(this));
  }
  
  /**
   * 订单大厅订单。
   * @param userId
   * @param latitude
   * @param longitude
   * @param page
   * @param perPage
   */
  public void loadOrderLobby(int userId, double latitude, double longitude, int page, int perPage) {
    Map<String, Object> data = new HashMap<String, Object>();
    data.put("page", page);
    data.put("perpage", perPage);
    // The lobby query sends the provider's own position under latitude and longitude, not the
    // store_lat and store_lng keys used for store arrival.
    data.put("latitude", latitude);
    data.put("longitude", longitude);
    data.put("user_id", userId);
    this.submit(data, RequestMethod.POST, 512, "http://api.service.example/Home/ServerOrder/listOrderLobby",
        new OrderListCallback(this));
  }

  /**
   * 抢单。
   * @param userId
   * @param distance
   * @param orderId
   */
  public void grabOrder(int userId, double distance, int orderId) {
    Map<String, Object> data = new HashMap<String, Object>();
    data.put("order_id", orderId);
    data.put("user_id", userId);
    // distance is sent exactly as given; nothing here computes or checks it.
    data.put("distance", distance);
    this.submit(data, RequestMethod.POST, 513, "http://api.service.example/Home/Ordergrab/service_grab",
        new OrderActionCallback(this));
  }

  /**
   * 加载订单详情
   * @param userId
   * @param orderId
   */
  public void loadOrderDetail(int userId, int orderId) {
    Map<String, Object> data = new HashMap<String, Object>();
    data.put("order_id", orderId);
    data.put("user_id", userId);
    this.submit(data, RequestMethod.POST, 514, "http://api.service.example/Home/ServerOrder/viewOrder",
        new OrderDetailCallback(this));
  }

  /**
   * 更新订单状态。
   * @param orderId
   * @param status
   * @param latitude
   * @param longitude
   */
  public void updateOrderStatus(int orderId, int status, double latitude, double longitude) {
    Map<String, Object> data = new HashMap<String, Object>();
    data.put("order_id", orderId);
    // status goes out unchanged as an int with no range check here, so any value the caller passes
    // reaches the endpoint.
    data.put("status", status);
    data.put("latitude", latitude);
    data.put("longitude", longitude);
    this.submit(data, RequestMethod.POST, 516, "http://api.service.example/Home/Order/order_update",
        new OrderUpdateCallback(this));
  }

  /**
   * 加载当前服务者的所有订单
   * @param userId
   * @param page
   * @param perPage
   */
  public void loadServerOrders(int userId, int page, int perPage) {
    Map<String, Object> data = new HashMap<String, Object>();
    data.put("user_id", userId);
    data.put("page", page);
    data.put("perpage", perPage);
    // This listing uses request code 515 and MyOrderListCallback, separate from the lobby's 512
    // and OrderListCallback, so the two lists' replies can be told apart.
    this.submit(data, RequestMethod.POST, 515, "http://api.service.example/UserCenter/Index/listServerOrder",
        new MyOrderListCallback(this));
  }
}
