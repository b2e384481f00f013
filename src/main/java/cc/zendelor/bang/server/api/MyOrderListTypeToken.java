/*
 * Subclass of Gson's TypeToken whose type argument List<Order> is read back by getType when
 * MyOrderListCallback decodes data.lists.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.server.bean.Order;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 解析获取列表集合
 *
 */
class MyOrderListTypeToken extends TypeToken<List<Order>> {

    final MyOrderListCallback callback;

    MyOrderListTypeToken(MyOrderListCallback callback) {
        this.callback = callback;
    }
}
