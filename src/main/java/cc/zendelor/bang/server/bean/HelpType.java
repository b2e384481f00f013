/*
 * One help category parsed by Gson; its display name is read from the JSON key title into
 * typeName.
 */
package cc.zendelor.bang.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端 通用问题分类
 *
 */
public class HelpType implements Serializable{

    private static final long serialVersionUID = 4541913252777181091L;

    /**  通用问题 分类的ID */
    @SerializedName("id")
    public int id;

    /**  通用问题 分类名称 */
    @SerializedName("title")
    public String typeName;

}
