/*
 * Gson TypeToken subclass that fixes the type argument List<Order>, so getType in
 * OrderListCallback yields the full generic list type.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.server.bean.Order;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 解析获取列表集合
 *
 */
class OrderListTypeToken extends TypeToken<List<Order>> {

    final OrderListCallback callback;

    OrderListTypeToken(OrderListCallback callback) {
        this.callback = callback;
    }
}
