/*
 * Holds one balance change from the server; Gson fills each public field from the JSON key named
 * in its annotation. The field giftPrice is read from the key server_price, and time from
 * create_time.
 */
package cc.zendelor.bang.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端 收益提现记录
 *
 */
public class BalanceRecord implements Serializable{

    private static final long serialVersionUID = -6633615161871401932L;

    /**  余额变动类型（1-订单收入，2-打评论，3-注册送，4-充值，5-语音抢单，6-组队，7-开工2，8-关注2，9-关注公众号，10-获得考试奖励） */
    @SerializedName("order_type")
    public int orderType;

    /**  订单 ID */
    @SerializedName("order_id")
    public int orderId;

    /**  平台支出的钱 */
    @SerializedName("server_price")
    public double giftPrice;

    /**  创建时间(时间戳) */
    @SerializedName("create_time")
    public long time;

    /**  实际金额（加钱为正值，减钱为负值） */
    @SerializedName("price")
    public double price;

}
