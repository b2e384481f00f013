/*
 * Gson type token that keeps the full Map<Integer, Boolean> type at runtime for markAllAsRead.
 */
package cc.zendelor.bang.server.nav;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MessageReadAllMapToken extends TypeToken<Map<Integer, Boolean>> {
}
