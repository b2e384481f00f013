/*
 * Parses the reply to UserModel.checkUser and reports it back through the same model under request
 * id 260. Status 1 with code 20011 counts as success and carries a LoginUser. Every other reply is
 * a failure that passes on the server's own message and code.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;
import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.server.bean.LoginUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查用户
 *
 */
class CheckUserCallback implements MessageListener {

    final UserModel model;

    CheckUserCallback(UserModel model) {
        this.model = model;
    }

    @Override
    public void onMessage(String message) {
        try {
            JSONObject object = new JSONObject(message);
            if (1 == object.getInt("status") && 20011 == object.getInt("code")) {
                // The data field is handed to Gson as text and decoded into a LoginUser, which
                // becomes the extra result argument.
                LoginUser user = GsonUtils.fromJson(object.getString("data"), LoginUser.class);
                model.sendResult(RequestResult.SUCCESS, 260, object.getString("msg"), object.getInt("code"), user);
            } else {
                model.sendResult(RequestResult.FAILURE, 260, object.getString("msg"), object.getInt("code"));
            }
        } catch (JSONException e) {
            // Bad JSON or any missing key lands here, including a missing msg in the failure
            // branch. The caller then gets code -2 and the generic outer message instead of the
            // server's.
            Logger.logError(model.tag, String.format(PropertiesUtil.getString("data_error_inner"), "检查登录用户信息"), e);
            model.sendResult(RequestResult.FAILURE, 260, PropertiesUtil.getString("data_error_outer"), -2);
        }
    }
}
