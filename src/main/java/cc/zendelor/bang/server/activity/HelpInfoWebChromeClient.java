/*
 * Copies the WebView's load progress into the help-info loading dialog and dismisses the dialog
 * once loading is complete.
 */
package cc.zendelor.bang.server.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelpInfoWebChromeClient extends WebChromeClient {
	final HelpInfoActivity activity;

	HelpInfoWebChromeClient(HelpInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.loadingDialog.setProgress(newProgress);
		// The dialog closes only at exactly 100. Lower values just move the bar.
		if (100 == newProgress) {
			activity.loadingDialog.dismiss();
		}
	}
}
