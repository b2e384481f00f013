/*
 * Opens a fixed url, given when the listener is built, in whichever app the system picks for an
 * ACTION_VIEW intent.
 */
package cc.zendelor.bang.server.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cc.zendelor.bang.util.StringUtils;

class MainUrlClickListener implements View.OnClickListener {
	final MainActivity activity;
	final String url;

	MainUrlClickListener(MainActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// When isNotBlank rejects the url, the click does nothing and no activity is started.
		if (StringUtils.isNotBlank(url)) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}
	}
}
