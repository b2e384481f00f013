/*
 * Reports the outcome of an order action to OrderModel under request id 513. No payload is
 * decoded. Status 1 with code 30007 is a SUCCESS and anything else is a FAILURE, both carrying the
 * server's msg and code.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;
import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单处理方法回调用
 *
 */
class OrderActionCallback implements MessageListener {

    final OrderModel receiver;

    OrderActionCallback(OrderModel receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onMessage(String message) {
        try {
            JSONObject object = new JSONObject(message);
            if (1 == object.getInt("status") && 30007 == object.getInt("code")) {
                receiver.sendResult(RequestResult.SUCCESS, 513, object.getString("msg"), object.getInt("code"));
            } else {
                receiver.sendResult(RequestResult.FAILURE, 513, object.getString("msg"), object.getInt("code"));
            }
        } catch (JSONException e) {
            // A malformed reply, including one missing msg on the failure path, is logged under
            // the model's tag and turned into FAILURE with code -2.
            Logger.logError(receiver.tag, String.format(PropertiesUtil.getString("data_error_inner"), ""), e);
            receiver.sendResult(RequestResult.FAILURE, 513, PropertiesUtil.getString("data_error_outer"), -2);
        }
    }
}
