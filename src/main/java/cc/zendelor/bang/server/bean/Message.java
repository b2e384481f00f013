/*
 * One message list entry as parsed by Gson; time is read from the addtime key. This is not
 * android.os.Message, which AutoUpdateServer uses under the same simple name.
 */
package cc.zendelor.bang.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端 消息列表
 *
 */
public class Message implements Serializable{

    private static final long serialVersionUID = 2314852016938225192L;

    /**  消息 id */
    @SerializedName("id")
    public int id;

    /**  消息标题 */
    @SerializedName("title")
    public String title;

    /**  消息内容 */
    @SerializedName("content")
    public String content;

    /**  消息发送时间 */
    @SerializedName("addtime")
    public long time;

}
