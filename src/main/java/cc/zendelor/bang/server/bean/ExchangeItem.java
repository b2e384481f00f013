/*
 * Describes one item that can be bought with points, filled by Gson from the JSON keys named in
 * the annotations; score comes from required_score and number, the stock count, from nums. It is
 * Serializable with a fixed serialVersionUID, so stored copies stay readable while the fields stay
 * compatible.
 */
package cc.zendelor.bang.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端 积分兑换商品
 *
 */
public class ExchangeItem implements Serializable {

    private static final long serialVersionUID = -8370402378170262775L;

    /**  积分商品 ID */
    @SerializedName("id")
    public int id;

    /**  积分商品名称 */
    @SerializedName("title")
    public String title;

    /**  积分商品图片地址 */
    @SerializedName("pic")
    public String pic;

    /**  兑换所需积分 */
    @SerializedName("required_score")
    public int score;

    /**  当前用户允许兑换的最高等级 */
    @SerializedName("level")
    public int level;

    /**  当前用户允许兑换的最高等级信息 */
    @SerializedName("level_name")
    public String levelName;

    /**  积分商品库存 */
    @SerializedName("nums")
    public int number;

    /**  积分兑换状态（0-禁用，1-启用） */
    @SerializedName("status")
    public int status;

}
