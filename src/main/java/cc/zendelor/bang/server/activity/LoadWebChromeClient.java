package cc.zendelor.bang.server.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Copies the WebView's load progress into the web-load loading dialog and dismisses the dialog
 * when the progress reaches exactly 100.
 */
class LoadWebChromeClient extends WebChromeClient {
	final LoadWebActivity activity;

	LoadWebChromeClient(LoadWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.loadingDialog.setProgress(newProgress);
		if (100 == newProgress) {
			activity.loadingDialog.dismiss();
		}
	}
}
