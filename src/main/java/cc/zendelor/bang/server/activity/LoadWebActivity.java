/*
 * Shows a web page whose url and title arrive as intent extras. It has no server events of its
 * own, so the event and location callbacks stay empty. The loading dialog starts at progress 0 and
 * LoadWebChromeClient is attached, built with this activity.
 */
package cc.zendelor.bang.server.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cc.zendelor.bang.bean.Location;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.util.Analytics;

public class LoadWebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void initData() {

    }

    @Override
    protected void onForegroundEvent(int type, Object... params) {

    }

    @Override
    protected void onBackgroundEvent(int type, Object... params) {

    }

    @Override
    public void onLocationSuccess(Location location) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        titleView.setText(title);
        Analytics.getInstance().sendAppView(title);
        addChildView(R.layout.activity_web);
        // Looked up directly rather than through the field annotation, so this has to follow
        // addChildView, which adds the layout that holds the view.
        webView = (WebView) findViewById(R.id.web_view);
        // Opaque white background behind the page.
        webView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With LOAD_NO_CACHE set above, the page is fetched from the network on each load.
        webView.loadUrl(url);
        loadingDialog.show();
        loadingDialog.setProgress(0);
        webView.setWebChromeClient(new LoadWebChromeClient(this));
    }
}
