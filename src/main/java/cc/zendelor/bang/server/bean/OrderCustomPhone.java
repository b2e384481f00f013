/*
 * One customer phone number attached to an order; Gson fills it from each element of the order's
 * goods array, and orderId uses the same order_id key as Order.
 */
package cc.zendelor.bang.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 开单客户电话列表
 *
 */
public class OrderCustomPhone implements Serializable {

    private static final long serialVersionUID = -2318473770332852097L;

    /**  编号 ID */
    @SerializedName("id")
    public int id;

    /**  订单 id */
    @SerializedName("order_id")
    public int orderId;

    /**  客户电话 */
    @SerializedName("phone")
    public String phone;

}
