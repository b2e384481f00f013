/*
 * Loads one help article by the id passed in the intent and shows its HTML in a WebView. onCreate
 * configures the WebView and requests the article. The type 1281 result sets the title and calls
 * showContent, which shows the loading dialog at progress 0 and attaches HelpInfoWebChromeClient,
 * built with this activity.
 */
package cc.zendelor.bang.server.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.api.HelpModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.HelpInfo;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.util.Analytics;

public class HelpInfoActivity extends BaseActivity {
    @FieldAnnotation(order = R.id.content)
    private WebView contentView;
    private HelpModel helpApi;
    /**
     * Null until the type 1281 result arrives; showContent reads it, so it may only run after
     * that.
     */
    private HelpInfo helpInfo;

    private void showContent() {
        loadingDialog.show();
        loadingDialog.setProgress(0);
        // Scale images down to fit the page width
        final String head = "<style>img{ max-width:80%; height:auto;}</style>";
        // The style block goes before the server HTML so it applies to every image in the article.
        // Loaded with a base URL, the HTML is taken as text, so '#', '%' and non-ASCII stay as they are.
        contentView.loadDataWithBaseURL(null, head + helpInfo.content, "text/html", "UTF-8", null);
        contentView.setWebChromeClient(new HelpInfoWebChromeClient(this));
    }

    @Override
    protected void initData() {
        helpApi = new HelpModel(handler);
    }

    @Override
    protected void onForegroundEvent(int type, Object... params) {
        switch (type) {
            case 1281:
                // params[2] must be a HelpInfo; its title replaces the screen title.
                helpInfo = (HelpInfo) params[2];
                titleView.setText(helpInfo.title);
                showContent();
                break;
        }
    }

    @Override
    protected void onBackgroundEvent(int type, Object... params) {
        switch (type) {
            case 1281:
                // A failed load only shows the message; the title and content stay unset.
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().sendScreenView(R.string.help_info);
        addChildView(R.layout.activity_message);
        // An alpha of zero makes the WebView background fully transparent, so the layout behind
        // shows through.
        contentView.setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings settings = contentView.getSettings();
        // Single-column layout, no cache and a UTF-8 text default for the article, with JavaScript
        // enabled for its content.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        // An id of 0, which is also the default when the extra is missing, means no request is
        // made and the page stays empty.
        int id = getIntent().getIntExtra("id", 0);
        if (0 != id) {
            helpApi.loadHelpDetail(id);
        }
    }
}
