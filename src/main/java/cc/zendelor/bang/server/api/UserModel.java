/*
 * Builds the user-side API requests. Each request method fills a fresh parameter map, always
 * including app_type 1, and passes it to the inherited submit together with an HTTP method, a
 * request id and a callback. The callback parses the reply and calls this model's sendResult. The
 * ids on both sides must match: LoginCallback reports with 257, the id login submits with. The tag
 * set in init is what the callbacks log parse errors under.
 */
package cc.zendelor.bang.server.api;

import android.os.Handler;

import cc.zendelor.bang.base.BaseRequest;
import cc.zendelor.bang.emun.RequestMethod;
import cc.zendelor.bang.util.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class UserModel extends BaseRequest {

    public UserModel(Handler handler) {
        super(handler);
    }

    @Override
    public void init() {
        // The callbacks read this tag as model.tag when they log a malformed reply.
        tag = "UserModel";
    }

    /**
     * 更新用户地址
     */
    public void updateLocation(int uid, double lat, double lon) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("user_latitude", lat);
        params.put("user_longitude", lon);
        params.put("app_type", 1);
        // Sent as a GET with request id 264; latitude and longitude are boxed as Double values in
        // the map.
        submit(params, RequestMethod.GET, 264, "http://api.example/UserCenter/Index/location", new LocationCallback(this));
    }

    /*
     * 上传推送token
    */
    public void uploadPushToken(int userId, String pushToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("app_type", 1);
        params.put("user_terminal", 1);
        params.put("user_push_token", pushToken);
        // PushTokenCallback reports under 265 and counts only code 20016 as success.
        submit(params, RequestMethod.POST, 265, "http://api.example/UserCenter/Index/pushtoken", new PushTokenCallback(this));
    }

    /**
     * 获取验证码
     */
    public void sendSmsCode(String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_account", mobile);
        params.put("app_type", 1);
        // Request id 256 pairs with SmsCodeCallback, which treats code 10000 as success.
        submit(params, RequestMethod.POST, 256, "http://api.example/UserCenter/Index/sendSMSCode", new SmsCodeCallback(this));
    }

    /**
     * 登录
     */
    public void login(String mobile, String smsCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_account", mobile);
        params.put("app_type", 1);
        params.put("user_terminal", 1);
        params.put("msg_code", smsCode);
        // The version name is read from the AppInfo singleton on each call.
        params.put("app_version", AppInfo.getInstance().getVersionName());
        // LoginCallback answers under 257 and decodes a LoginUser only for status 1 with code
        // 20011.
        submit(params, RequestMethod.POST, 257, "http://api.example/UserCenter/Index/login", new LoginCallback(this));
    }

    /**
     * 检查版本
     */
    public void checkVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("app_type", 1);
        submit(params, RequestMethod.GET, 261, "http://api.example/Home/Index/versionCheck", new VersionCallback(this));
    }

    /**
     * 获取用户信息
     */
    public void checkUser(int uid, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("app_type", 1);
        params.put("server_token", token);
        // CheckUserCallback reports under 260 and, like login, yields a LoginUser only on code
        // 20011.
        submit(params, RequestMethod.POST, 260, "http://api.example/UserCenter/Index/checkUser", new CheckUserCallback(this));
    }

    /**
     * 获取首屏轮播图片
     */
    public void loadFirstSlides() {
        Map<String, Object> params = new HashMap<>();
        // user_terminal is sent as the string "2" here, while the other requests that send it use
        // the int 1.
        params.put("user_terminal", "2");
        params.put("app_type", 1);
        submit(params, RequestMethod.GET, 266, "http://api.example/Home/Index/firstSlides", new LocationImageCallback(this));
    }

    /**
     * 反馈意见
     */
    public void addAdvice(int uid, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("content", content);
        params.put("app_type", 1);
        submit(params, RequestMethod.GET, 262, "http://api.example/UserCenter/Index/addAdvice", new FeedbackCallback(this));
    }

    /**
     * 提交用户名称
     */
    public void addServerInfo(int uid, String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("user_name", userName);
        params.put("user_terminal", 1);
        params.put("app_type", 1);
        submit(params, RequestMethod.GET, 267, "http://api.example/UserCenter/Index/addServerInfo", new ServerInfoCallback(this));
    }
}
