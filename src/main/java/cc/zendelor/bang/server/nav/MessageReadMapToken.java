/*
 * Same map type token, used by hasNewMessages to parse the stored read map.
 */
package cc.zendelor.bang.server.nav;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MessageReadMapToken extends TypeToken<Map<Integer, Boolean>> {
}
