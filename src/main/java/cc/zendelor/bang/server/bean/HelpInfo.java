/*
 * Holds one help question and its answer as parsed by Gson from the JSON keys in the annotations;
 * createTime is read from the addtime key.
 */
package cc.zendelor.bang.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端 通用问题
 *
 */
public class HelpInfo implements Serializable{

    private static final long serialVersionUID = 5723350503168163815L;

    /**  通用问题 ID */
    @SerializedName("id")
    public int id;

    /**  通用问题 */
    @SerializedName("title")
    public String title;

    /**  问题答案 */
    @SerializedName("content")
    public String content;

    /**  添加时间 */
    @SerializedName("addtime")
    public long createTime;

    /**  状态1显示0不显示 */
    @SerializedName("status")
    public int status;

}
