package cc.zendelor.bang.callback;

/**
 * Callback for page loading, carrying the URL, a progress value and the page number.
 */
public interface PageLoadListener {
    void onPageLoad(String url, int progress, int pageNum);
}
