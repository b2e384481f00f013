/*
 * Parses the paged order list reply for OrderModel under request id 512, in the same shape as the
 * id 515 list. With status 1 and code 10000, the data object supplies lists, decoded to
 * List<Order> via OrderListTypeToken, and page_total; both are passed to sendResult. Anything else
 * is a FAILURE with the server's msg and code.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.server.bean.Order;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表查询方法回调用
 *
 */
class OrderListCallback implements MessageListener {

    final OrderModel receiver;

    OrderListCallback(OrderModel receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onMessage(String message) {
        try {
            JSONObject object = new JSONObject(message);
            if (1 == object.getInt("status") && 10000 == object.getInt("code")) {
                // data must be a JSON object here, not a string. If it is absent or of another
                // type, the JSONException path reports code -2.
                JSONObject dataObject = object.getJSONObject("data");
                List<Order> list = GsonUtils.fromJson(dataObject.getString("lists"), new OrderListTypeToken(this).getType());
                receiver.sendResult(RequestResult.SUCCESS, 512, object.getString("msg"), object.getInt("code"), list, dataObject.getInt("page_total"));
            } else {
                receiver.sendResult(RequestResult.FAILURE, 512, object.getString("msg"), object.getInt("code"));
            }
        } catch (JSONException e) {
            Logger.logError(receiver.tag, String.format(PropertiesUtil.getString("data_error_inner"), "加载任务大厅"), e);
            receiver.sendResult(RequestResult.FAILURE, 512, PropertiesUtil.getString("data_error_outer"), -2);
        }
    }
}
