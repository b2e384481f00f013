package cc.zendelor.bang.callback;

/**
 * Callback for text changes, carrying the text, a progress value and the text length.
 */
public interface PageLoadListener {
    void onPageLoad(String text, int progress, int length);
}
