/*
 * Runs one submitted request on whatever thread executes it and routes the outcome back through
 * its owning BaseRequest. It marks the id as started, fetches the response text with GET or
 * multipart POST, then checks the status again. A result is delivered only if the id is still
 * START, so setting any other status on the owner while the fetch runs suppresses the delivery.
 */
package cc.zendelor.bang.base;

import android.text.TextUtils;

import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.http.HttpRequests;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;
import cc.zendelor.bang.emun.RequestMethod;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.emun.RequestStatus;

import java.util.Map;

class RequestTask implements Runnable {

	final BaseRequest owner;
	final RequestMethod method;
	final int requestId;
	final String url;
	final Map params;
	final MessageListener callback;

	@SuppressWarnings("rawtypes")
	RequestTask(BaseRequest owner, int requestId, RequestMethod method, String url, Map params,
			MessageListener callback) {
		this.owner = owner;
		this.requestId = requestId;
		this.method = method;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		String json;
		// Must be set before the blocking fetch, so the check below can see whether the status
		// changed in the meantime.
		owner.setStatus(requestId, RequestStatus.START);
		if (method == RequestMethod.GET) {
			json = HttpRequests.get(url, params);
		} else {
			json = HttpRequests.postForm(url, params);
		}
		// For example, setting FINISH on this id during the fetch removes it, getStatus returns
		// UNSTART, and the response is only logged as invalid.
		if (RequestStatus.START == owner.getStatus(requestId)) {
			if (TextUtils.isEmpty(json)) {
				Logger.logError(owner.tag, PropertiesUtil.getString("net_work_error"));
				// A null or empty body counts as a network failure. The message text and -1 reach
				// the handler as a two-element Object[].
				owner.sendResult(RequestResult.FAILURE, requestId, PropertiesUtil.getString("net_work_error"), -1);
			} else {
				// The raw response text goes to the callback on the task's own thread, not through
				// the Handler.
				callback.onMessage(json);
			}
		} else {
			Logger.logError(owner.tag, PropertiesUtil.getString("request_invalid"));
		}
	}

}
