package cc.zendelor.bang.callback;

/**
 * Passes only a tag string; no other payload comes with it.
 */
public interface MessageListener {
    void onMessage(String tag);
}
