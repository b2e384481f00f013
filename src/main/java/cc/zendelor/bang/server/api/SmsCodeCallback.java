/*
 * Reports the reply to UserModel.sendSmsCode under request id 256. Status 1 with code 10000 is
 * SUCCESS and every other reply is FAILURE, each passing on the server's msg and code. The reply's
 * data, if any, is ignored.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;
import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码回调用
 *
 */
class SmsCodeCallback implements MessageListener {

    final UserModel model;

    SmsCodeCallback(UserModel model) {
        this.model = model;
    }

    @Override
    public void onMessage(String message) {
        try {
            JSONObject object = new JSONObject(message);
            if (1 == object.getInt("status") && object.getInt("code") == 10000) {
                model.sendResult(RequestResult.SUCCESS, 256, object.getString("msg"), object.getInt("code"));
            } else {
                model.sendResult(RequestResult.FAILURE, 256, object.getString("msg"), object.getInt("code"));
            }
        } catch (JSONException e) {
            // An unparsable reply, or one missing the status, code or msg key, is logged under the
            // model's tag and yields FAILURE with code -2.
            Logger.logError(model.tag, String.format(PropertiesUtil.getString("data_error_inner"), ""), e);
            model.sendResult(RequestResult.FAILURE, 256, PropertiesUtil.getString("data_error_outer"), -2);
        }
    }
}
