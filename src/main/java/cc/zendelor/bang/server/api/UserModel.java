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
        tag = "UserModel";
    }

    /**
     * 更新用户地址
     */
    public void updateLocation(int uid, double lat, double lon) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("user_id", uid);
        paramMap.put("user_latitude", lat);
        paramMap.put("user_longitude", lon);
        paramMap.put("app_type", 1);
        submit(paramMap, RequestMethod.GET, 264, "http://api.example/UserCenter/Index/location", new LocationCallback(this));
    }

    /*
     * 上传推送token
    */
    public void uploadPushToken(int id, String pushToken) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("user_id", id);
        paramMap.put("app_type", 1);
        paramMap.put("user_terminal", 1);
        paramMap.put("user_push_token", pushToken);
        submit(paramMap, RequestMethod.POST, 265, "http://api.example/UserCenter/Index/pushtoken", new PushTokenCallback(this));
    }

    /**
     * 获取验证码
     */
    public void sendSmsCode(String mobile) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("user_account", mobile);
        paramMap.put("app_type", 1);
        submit(paramMap, RequestMethod.POST, 256, "http://api.example/UserCenter/Index/sendSMSCode", new SmsCodeCallback(this));
    }

    /**
     * 登录
     */
    public void login(String mobile, String smsCode) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("user_account", mobile);
        paramMap.put("app_type", 1);
        paramMap.put("user_terminal", 1);
        paramMap.put("msg_code", smsCode);
        paramMap.put("app_version", AppInfo.getInstance().getVersionName());
        submit(paramMap, RequestMethod.POST, 257, "http://api.example/UserCenter/Index/login", new LoginCallback(this));
    }

    /**
     * 检查版本
     */
    public void checkVersion() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_type", 1);
        submit(paramMap, RequestMethod.GET, 261, "http://api.example/Home/Index/versionCheck", new VersionCallback(this));
    }

    /**
     * 获取用户信息
     */
    public void checkUser(int uid, String token) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("user_id", uid);
        paramMap.put("app_type", 1);
        paramMap.put("server_token", token);
        submit(paramMap, RequestMethod.POST, 260, "http://api.example/UserCenter/Index/checkUser", new CheckUserCallback(this));
    }

    /**
     * 获取首屏轮播图片
     */
    public void loadFirstSlides() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("user_terminal", "2");
        paramMap.put("app_type", 1);
        submit(paramMap, RequestMethod.GET, 266, "http://api.example/Home/Index/firstSlides", new LocationImageCallback(this));
    }

    /**
     * 反馈意见
     */
    public void addAdvice(int uid, String content) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("user_id", uid);
        paramMap.put("content", content);
        paramMap.put("app_type", 1);
        submit(paramMap, RequestMethod.GET, 262, "http://api.example/UserCenter/Index/addAdvice", new FeedbackCallback(this));
    }

    /**
     * 提交用户名称
     */
    public void addServerInfo(int uid, String content) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("user_id", uid);
        paramMap.put("user_name", content);
        paramMap.put("user_terminal", 1);
        paramMap.put("app_type", 1);
        submit(paramMap, RequestMethod.GET, 267, "http://api.example/UserCenter/Index/addServerInfo", new ServerInfoCallback(this));
    }
}
