/*
 * Lets subclasses send HTTP requests in the background and report outcomes to the caller through
 * an Android Handler. The subclass provides init, and submit wraps its parameters in a RequestTask
 * that TaskExecutor runs. While a request runs, RequestTask reads and writes its status here.
 * Results go back as Handler messages.
 */
package cc.zendelor.bang.base;

import android.os.Handler;
import android.os.Message;

import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.http.TaskExecutor;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.emun.RequestMethod;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.emun.RequestStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求的基类，可以发送消息给调用者
 */
public abstract class BaseRequest {

	private Handler handler;
	/**
	 * Holds only request ids that are in progress. An id missing from the map reads as UNSTART.
	 */
	private HashMap<Integer, RequestStatus> statuses;
	public String tag;

	public BaseRequest(Handler handler) {
		this.handler = handler;
		statuses = new HashMap<Integer, RequestStatus>();
		// init runs inside this base constructor, before any subclass field initializers have run.
		init();
	}

	protected RequestStatus getStatus(int id) {
		if (statuses.keySet().contains(id)) {
			return statuses.get(id);
		}
		return RequestStatus.UNSTART;
	}

	public abstract void init();

	/**
	 * 只保存开始状态，其他状态移除不保存
	 */
	protected void setStatus(int id, RequestStatus status) {
		// Any status other than START removes the id, so a later getStatus returns UNSTART.
		// RequestTask uses this to tell whether a result is still wanted.
		if (RequestStatus.START != status) {
			statuses.remove(id);
		} else {
			statuses.put(id, status);
		}
	}

	/**
	 * 通过Handler将结果发送给调用者
	 * 
	 * @param what
	 *            RequestResult
	 */
	public void sendResult(RequestResult what, int requestId, Object... obj) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = what.getResultCode();
			msg.arg1 = requestId;
			// obj is the varargs array itself, so the receiver always gets an Object[], empty when
			// no extras are passed.
			msg.obj = obj;
			handler.sendMessage(msg);
		} else {
			Logger.logError("error", tag + "没有调用构造函数");
		}
	}

	@SuppressWarnings("rawtypes")
	protected void submit(Map<String, Object> params, RequestMethod method, int id, String url, MessageListener callback) {
		RequestTask task = new RequestTask(this, id, method, url, params, callback);
		TaskExecutor.getInstance().execute(task);
	}

}
