/*
 * Shows one message's detail as HTML in a WebView. onCreate sets up the WebView and, when the
 * intent carries a non-zero "messageId", asks messageApi for that message. The foreground reply
 * stores the message and calls showContent; a failure only shows a toast.
 */
package cc.zendelor.bang.server.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.api.MessageModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.Message;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.util.Analytics;

/**
 * 消息详情
 */
public class MessageActivity extends BaseActivity {

	@FieldAnnotation(order = R.id.content)
	private WebView contentView;

	private MessageModel messageApi;
	private Message message;

	@Override
	protected void initData() {
		messageApi = new MessageModel(handler);
	}

	@Override
	protected void onForegroundEvent(int what, Object... parameters) {
		switch (what) {
		case 769:// 获取消息详情成功
			message = (Message) parameters[2];
			showContent();
			break;
		}
	}

	@Override
	protected void onBackgroundEvent(int what, Object... parameters) {
		switch (what) {
		case 769:// 获取消息详情失败
			BangToast.makeText(this, (String) parameters[0], Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleView.setText(R.string.message_detail);
		Analytics.getInstance().sendScreenView(R.string.message_detail);
		addChildView(R.layout.activity_message);

		// A fully transparent background lets the screen behind show through the page.
		contentView.setBackgroundColor(Color.parseColor("#00000000"));
		WebSettings webSettings = contentView.getSettings();
		// SINGLE_COLUMN fits the content to the screen width, and LOAD_NO_CACHE makes each load
		// skip the cache.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);

		// 0 doubles as "no id": without the extra, nothing is requested and the page stays blank.
		int messageId = getIntent().getIntExtra("messageId", 0);
		if (0 != messageId) {
			messageApi.loadMessageDetail(messageId);
		}
	}

	/**
	 * Renders message.content as HTML. The dialog starts at progress
	 * 0, and the chrome client set afterwards receives the page's load progress.
	 */
	private void showContent() {
		loadingDialog.show();
		loadingDialog.setProgress(0);

		// Images are capped at 80% of the width, and height auto keeps their ratio.
		String css = "<style>img{ max-width:80%; height:auto;}</style>";
		// Loaded with a base URL, the HTML is taken as text, so '#', '%' and non-ASCII stay as they are.
		contentView.loadDataWithBaseURL(null, css + message.content, "text/html", "UTF-8", null);
		contentView.setWebChromeClient(new MessageWebChromeClient(this));
	}
}
