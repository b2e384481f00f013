/*
 * Turns an order record reply into a result on OrderModel under request id 517. Success needs
 * status 1 and code 30021, and it brings an Order decoded from data. Every other reply fails, with
 * the server's msg and code passed through unchanged.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;
import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.server.bean.Order;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单记录处理方法回调用
 *
 */
class OrderRecordCallback implements MessageListener {

    final OrderModel receiver;

    OrderRecordCallback(OrderModel receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onMessage(String message) {
        try {
            JSONObject object = new JSONObject(message);
            if (1 == object.getInt("status") && 30021 == object.getInt("code")) {
                Order order = GsonUtils.fromJson(object.getString("data"), Order.class);
                receiver.sendResult(RequestResult.SUCCESS, 517, object.getString("msg"), object.getInt("code"), order);
            } else {
                receiver.sendResult(RequestResult.FAILURE, 517, object.getString("msg"), object.getInt("code"));
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is logged with the model's tag. It is reported as
            // FAILURE with code -2, and the generic outer message replaces msg.
            Logger.logError(receiver.tag, String.format(PropertiesUtil.getString("data_error_inner"), ""), e);
            receiver.sendResult(RequestResult.FAILURE, 517, PropertiesUtil.getString("data_error_outer"), -2);
        }
    }
}
