/*
 * Holds one delivery order parsed by Gson, with shop details, customer location, prices and
 * status. Nested JSON arrays become lists: the goods key yields the customer phone numbers as
 * OrderCustomPhone entries, and subsidies yields OrderGift entries. Several names differ from
 * their keys: orderCreateTime is read from pay_time, orderMarkTime from store_time, orderPrice
 * from server_price, and customerAddressLng from address_ing. Shop coordinates come from
 * user_longitude and user_latitude, and the shop phone from user_phone. When a key is missing from
 * the JSON, Gson leaves that field at its default, so the list fields can be null.
 */
package cc.zendelor.bang.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端 用户订单
 *
 */
public class Order implements Serializable {

    private static final long serialVersionUID = -2124531239391837390L;

    /**  接单 ID(0代表为未接单的订单) */
    @SerializedName("server_id")
    public int serverId;

    /**  接单时间(时间戳) */
    @SerializedName("store_time")
    public long orderMarkTime;

    /**  完成时间(时间戳) */
    @SerializedName("finish_time")
    public long orderFinishTime;

    /**  订单支付时间(时间戳) */
    @SerializedName("pay_time")
    public long orderCreateTime;

    /**  订单 ID */
    @SerializedName("order_id")
    public int orderId;

    /**  抢单类型（1-普通订单，2-抢单订单） */
    @SerializedName("is_grab")
    public int grab;

    /**  订单抢单状态（0-等待拆单，1-拆单进行中，2-拆单结束） */
    @SerializedName("grab_status")
    public int grabStatus;

    /**  与店铺之间的距离 */
    @SerializedName("distance")
    public double distance;

    /**  店铺地址 */
    @SerializedName("user_address")
    public String shopAddress;

    /**  店铺经度 */
    @SerializedName("user_longitude")
    public double shopLongitude;

    /**  店铺纬度 */
    @SerializedName("user_latitude")
    public double shopLatitude;

    /**  店铺名称 */
    @SerializedName("shop_name")
    public String shopName;

    /**  店铺客服电话 */
    @SerializedName("user_phone")
    public String shopPhone;

    /**  用户地址 */
    @SerializedName("address")
    public String customerAddress;

    /**  用户地域经度 */
    @SerializedName("address_ing")
    public double customerAddressLng;

    /**  用户地域纬度 */
    @SerializedName("address_lat")
    public double customerAddressLat;

    /**  运费 */
    @SerializedName("freight")
    public double freight;

    /**  用户电话 */
    @SerializedName("goods")
    public List<OrderCustomPhone> orderPhones;

    /**  商家补贴 */
    @SerializedName("subsidies")
    public List<OrderGift> orderGifts;

    /**  基础价 */
    @SerializedName("basics_price")
    public double basePrice;

    /** 在线支付金额*/
    @SerializedName("server_price")
    public double orderPrice;

    /**  配送订单数（若为拆单,则记录总共多少单） */
    @SerializedName("order_total")
    public int orderCount;

    /**  订单状态（0-待支付，1-待接单，2-准备中，3-配送中，4-已完成） */
    @SerializedName("status")
    public int status;

    /** 订单备注 */
    @SerializedName("remarks")
    public String remark;
}
