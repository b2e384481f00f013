/*
 * Holds the user profile the server returns after login, parsed by Gson from the JSON keys named
 * in the annotations. Several fields differ from their keys: userBalance comes from user_money,
 * authentication from is_authentication, and nextExperience from max_experience. level is a String
 * here, while integral and experience are ints and birthday is a long. It is Serializable with a
 * fixed serialVersionUID, so stored or passed copies stay compatible while the fields match.
 */
package cc.zendelor.bang.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务端 登录后的用户信息
 */
public class LoginUser implements Serializable {

    private static final long serialVersionUID = 7065944351205433903L;

    /**  签名 */
    @SerializedName("server_sign")
    public String serverSign;

    /**  用户 ID */
    @SerializedName("user_id")
    public int userId;

    /**  用户手机号 */
    @SerializedName("user_phone")
    public String userPhone;

    /**  用户头像 */
    @SerializedName("user_header")
    public String userHeader;

    /**  用户邀请码 */
    @SerializedName("user_invite_code")
    public String userInviteCode;

    /**  用户余额 */
    @SerializedName("user_money")
    public double userBalance;

    /**  是否认证0未 1是 */
    @SerializedName("is_authentication")
    public int authentication;

    /**  行业级别 */
    @SerializedName("level")
    public String level;

    /**  用户生日 */
    @SerializedName("user_birthday")
    public long birthday;

    /**  用户积分 */
    @SerializedName("integral")
    public int integral;

    /**  用户经验 */
    @SerializedName("experience")
    public int experience;

    /**  用户提升下级所需经验 */
    @SerializedName("max_experience")
    public int nextExperience;

    /**  用户姓名 */
    @SerializedName("user_name")
    public String userName;

    /**  用户性别 1男2女 */
    @SerializedName("user_gender")
    public int gender;

}
