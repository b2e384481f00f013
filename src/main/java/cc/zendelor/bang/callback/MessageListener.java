package cc.zendelor.bang.callback;

/**
 * Passes only the response text; no other payload comes with it.
 */
public interface MessageListener {
    void onMessage(String message);
}
