/*
 * One merchant subsidy within an order, parsed by Gson from the subsidies array; giftName comes
 * from title, and giftPrice, a float, comes from price.
 */
package cc.zendelor.bang.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端 订单商家补贴
 *
 */
public class OrderGift implements Serializable {

    private static final long serialVersionUID = 179760025298416031L;

    /**  补贴项目名称 */
    @SerializedName("title")
    public String giftName;

    /**  补贴项目金额 */
    @SerializedName("price")
    public float giftPrice;
}
