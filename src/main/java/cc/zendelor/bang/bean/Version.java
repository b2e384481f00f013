/*
 * Version record whose fields Gson fills from snake_case JSON keys named in each SerializedName.
 */
package cc.zendelor.bang.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 版本信息
 */
public class Version implements Serializable {

	private static final long serialVersionUID = -5174713279211593327L;
	@SerializedName("version_name")
	public String versionName;// 版本名称
	@SerializedName("version_code")
	public int versionCode;// 版本编码
	/**
	 * Filled from the JSON key version_md5, not from the field's own name.
	 */
	@SerializedName("version_md5")
	public String MD5Code;// 版本MD5码
	@SerializedName("version_desc")
	public String versionDesc;// 版本描述
	@SerializedName("version_url")
	public String path;// 版本所在路径

}
