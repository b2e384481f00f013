/*
 * Shared base for the app's screens. On create it adds the screen to the activity stack and
 * registers it with the location, network and push singletons; onDestroy undoes those
 * registrations. It also builds a message handler and a loading dialog, restores the logged-in
 * user from preferences, and installs a common layout whose container holds each subclass's own
 * content. Handler messages are routed by their what code to two abstract hooks. Push callbacks
 * either upload the device token or raise a notification.
 */
package cc.zendelor.bang.server.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import cc.zendelor.bang.bean.Location;
import cc.zendelor.bang.callback.LocationCallback;
import cc.zendelor.bang.callback.NetworkStatusListener;
import cc.zendelor.bang.callback.PushListener;
import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.DateStyle;
import cc.zendelor.bang.util.DialogManager;
import cc.zendelor.bang.util.Formats;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.LocationHelper;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.NetworkMonitor;
import cc.zendelor.bang.util.Prefs;
import cc.zendelor.bang.util.PushUtil;
import cc.zendelor.bang.util.StringUtils;
import cc.zendelor.bang.util.ViewInjector;
import cc.zendelor.bang.util.ViewUtil;
import cc.zendelor.bang.emun.NetWorkStatus;
import cc.zendelor.bang.emun.PushType;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.api.UserModel;
import cc.zendelor.bang.server.activity.MainActivity;
import cc.zendelor.bang.server.activity.OrderActivity;
import cc.zendelor.bang.server.bean.LoginUser;
import cc.zendelor.bang.ui.LoadingDialog;

import java.util.Date;

import org.json.JSONObject;

/**
 * 基础界面类
 */
public abstract class BaseActivity extends FragmentActivity implements Handler.Callback, View.OnClickListener, LocationCallback,
		NetworkStatusListener, PushListener {
	/**
	 * setChildView dereferences this container, so child views can only be added after onCreate
	 * has installed the base layout.
	 */
	@FieldAnnotation(order = R.id.container)
	protected LinearLayout containerLayout;
	@FieldAnnotation(order = R.id.header_left, optional = true)
	protected ImageView leftButton;
	@FieldAnnotation(order = R.id.header_right, optional = true)
	protected TextView rightButton;
	@FieldAnnotation(order = R.id.header_title)
	protected TextView titleView;

	/**
	 * Restored from the "loginUser" preference in onCreate, in onResume and on a token push; it
	 * stays null until a stored user exists.
	 */
	public LoginUser loginUser;
	/**
	 * Created in onCreate with this activity as its callback, so messages sent to it run
	 * handleMessage on the main thread.
	 */
	public Handler handler;
	public LoadingDialog loadingDialog;
	/**
	 * Holds the last fix delivered through onLocationSuccess and is null until the first one
	 * arrives.
	 */
	protected Location location;

	/**
	 * An empty preference leaves loginUser as it was rather than clearing it, so a user loaded
	 * earlier survives until another one is stored.
	 */
	private void loadLoginUser() {
		String loginUserStr = Prefs.getInstance().get("loginUser", "");
		if (StringUtils.isNotEmpty(loginUserStr)) {
			loginUser = GsonUtils.fromJson(loginUserStr, LoginUser.class);
		}
	}

	/**
	 * Expects JSON with title, content and type strings; bad JSON or a missing key throws inside
	 * the try, so no notification is shown and the stack trace is printed.
	 */
	private void showPushNotification(String data) {
		Logger.logError("this", data);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		try {
			JSONObject json = new JSONObject(data);
			String title = json.getString("title");
			String msg = json.getString("content");
			String type = json.getString("type");
			// "publish" targets the main screen and refreshes only when this screen is the main
			// one. "choose" also needs order_id; it opens the order screen, shows the select
			// dialog and refreshes whatever screen is current. Any other type leaves the intent
			// with no target class.
			if ("publish".equals(type)) {
				intent.setClass(this, MainActivity.class);
				if (this instanceof MainActivity) {
					refreshData();
				}
			} else if ("choose".equals(type)) {
				int orderId = json.getInt("order_id");
				intent.setClass(this, OrderActivity.class);
				intent.putExtra("orderId", orderId);
				showSelectDialog(orderId, msg);
				refreshData();
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
			// extras, so tapping the notification opens the order from the latest push only.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notify = new Notification();
			notify.icon = R.drawable.ic_launcher;
			RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
			remoteViews.setImageViewResource(R.id.icon, R.drawable.ic_launcher);
			remoteViews.setTextViewText(R.id.title, title);
			remoteViews.setTextViewText(R.id.content, msg);
			remoteViews.setTextViewText(R.id.time, Formats.formatDate(new Date(), DateStyle.MINUTE));
			notify.contentView = remoteViews;
			notify.defaults |= Notification.DEFAULT_SOUND;
			notify.defaults |= Notification.DEFAULT_VIBRATE;
			notify.defaults |= Notification.DEFAULT_LIGHTS;
			notify.flags |= Notification.FLAG_AUTO_CANCEL;
			notify.setLatestEventInfo(this, title, msg, pendingIntent);
			// Notification id 0 makes each push replace the previous notification instead of
			// stacking.
			notificationManager.notify(0, notify);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates against the container so its layout parameters apply, but does not attach, because
	 * setChildView does the adding.
	 */
	public void addChildView(int layoutResID) {
		View view = LayoutInflater.from(this).inflate(layoutResID, containerLayout, false);
		setChildView(view);
	}

	// 初始化数据
	protected abstract void initData();

	/** 初始化Loading对话框 */
	private void initLoadingDialog() {
		loadingDialog = new LoadingDialog(this, R.style.dialog);
		loadingDialog.setMessage(getResources().getString(R.string.loading));
		// The user can dismiss the loading dialog with back or with a touch outside it.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(true);
	}

	// 刷新数据
	public void refreshData(Object... datas) {
	};

	// 显示选单提示对话框
	public void showSelectDialog(int orderId, String message) {
		// Tapping the button goes through OrderDialogListener, which opens the order and finishes
		// the screens already on the stack.
		DialogManager.getInstance().showMessageDialog(this, getString(R.string.select_tip), message, Gravity.CENTER, getString(R.string.know),
				new OrderDialogListener(this, orderId));
	}

	// 处理 what 为 -1 的消息
	protected abstract void onBackgroundEvent(int what, Object... args);

	// 处理 what 为 1 的消息
	protected abstract void onForegroundEvent(int what, Object... args);

	@Override
	public void onLocationSuccess(Location location) {
		this.location = location;
	}

	@Override
	public void onLocationError(String error) {
	}

	@Override
	public void onNetworkChanged(NetWorkStatus status) {
	}

	// 接收到推送消息
	@Override
	public void onPushReceived(PushType type, String data) {
		// A TOKEN push reloads the user first, so the token is uploaded for whoever is logged in
		// now; with no stored user the token is dropped.
		switch (type) {
		case TOKEN:
			loadLoginUser();
			if (loginUser != null) {
				UserModel userService = new UserModel(handler);
				userService.uploadPushToken(loginUser.userId, data);
			}
			break;
		case CONTENT:
			showPushNotification(data);
			break;
		}
	}

	// 按 what 分发消息
	@Override
	public boolean handleMessage(Message msg) {
		// msg.arg1 is passed as the event code, and msg.obj must be an Object[] or null or the
		// cast throws. Other what values are ignored but still reported as handled.
		switch (msg.what) {
		case -1:
			onBackgroundEvent(msg.arg1, (Object[]) msg.obj);
			break;
		case 1:
			onForegroundEvent(msg.arg1, (Object[]) msg.obj);
			break;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// ActivityStack is told to finish this screen before the default back handling runs.
		ActivityStack.getInstance().finish(this);
		super.onBackPressed();
	}

	// 点击标题栏左侧按钮时返回
	@Override
	public void onClick(View v) {
		// Only the header's left button is handled here; subclasses with other click targets must
		// override this method to route them.
		switch (v.getId()) {
		case R.id.header_left:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		LocationHelper.getInstance().addListener(this);
		NetworkMonitor.getInstance().addListener(this);
		PushUtil.getInstance().addListener(this);
		handler = new Handler(this);
		// initData runs before the base layout is set, so it must not touch the header or
		// container views. Anything ViewInjector sets is in place only after setContentView below.
		initData();
		initLoadingDialog();
		loadLoginUser();
		// Goes through the overridden setContentView(int), which inflates the layout and passes it
		// to ViewUtil.setupView and ViewInjector.inject(this). A subclass that calls
		// setContentView itself replaces this layout together with its container.
		setContentView(R.layout.activity_base);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().finish(this);
		LocationHelper.getInstance().removeListener(this);
		NetworkMonitor.getInstance().removeListener(this);
		PushUtil.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Reloaded on every return to the screen, so a login saved by another screen is seen here.
		loadLoginUser();
		super.onResume();
	}

	public void setChildView(View v) {
		ViewUtil.setupView(v);
		// The view is prepared before it is added and injected after, with the child view rather
		// than the activity as the injection target.
		containerLayout.addView(v);
		ViewInjector.inject(v);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent, so layout attributes on the XML root are dropped and the window
		// supplies its own full-size parameters.
		View view = LayoutInflater.from(this).inflate(layoutResID, null, false);
		setContentView(view);
	}

	@Override
	public void setContentView(View view) {
		ViewUtil.setupView(view);
		super.setContentView(view);
		ViewInjector.inject(this);
	}
}
