/*
 * Shows the order lobby: a paged, pull-to-refresh list of nearby orders, plus a side drawer with
 * the user's profile and links. Each onResume asks for messages and the user record and starts
 * location. onLocationSuccess then sends the position and loads the order page at pageIndex, so
 * every reload passes through location first. The foreground handler fills the list, the unread
 * badge and the profile, and shows the version or ad dialogs. The background handler deals with
 * failures, including stepping pageIndex back. onCreate asks for a version check when the intent's
 * "check" extra is true, and for the ad only when none is stored for today.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.bean.Location;
import cc.zendelor.bang.bean.Version;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.adapter.TaskAdapter;
import cc.zendelor.bang.server.api.MessageModel;
import cc.zendelor.bang.server.api.OrderModel;
import cc.zendelor.bang.server.api.UserModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.LoginUser;
import cc.zendelor.bang.server.bean.Order;
import cc.zendelor.bang.server.nav.MessageReadState;
import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.ui.BangProgress;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.ui.pullToRefresh.OnRefreshListener;
import cc.zendelor.bang.ui.pullToRefresh.PullToRefreshListView;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.AppInfo;
import cc.zendelor.bang.util.Analytics;
import cc.zendelor.bang.util.DateStyle;
import cc.zendelor.bang.util.DialogManager;
import cc.zendelor.bang.util.Formats;
import cc.zendelor.bang.util.ImageLoaderHelper;
import cc.zendelor.bang.util.LocationHelper;
import cc.zendelor.bang.util.Prefs;
import cc.zendelor.bang.util.GsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity {

	@FieldAnnotation(order = R.id.drawer_layout)
	private DrawerLayout drawerLayout;
	@FieldAnnotation(order = R.id.left_drawer)
	private LinearLayout leftDrawer;
	@FieldAnnotation(order = R.id.user_header)
	private ImageView userHeaderView;
	@FieldAnnotation(order = R.id.user_name)
	private TextView userNameView;
	@FieldAnnotation(order = R.id.user_level)
	private TextView userLevelView;
	@FieldAnnotation(order = R.id.user_score)
	private TextView userScoreView;
	@FieldAnnotation(order = R.id.task_list)
	PullToRefreshListView taskListView;
	@FieldAnnotation(order = R.id.msg_un_read)
	private ImageView unreadMessageView;
	@FieldAnnotation(order = R.id.express_progress)
	private BangProgress expressProgress;

	private UserModel userApi;
	private MessageModel messageApi;
	OrderModel orderApi;

	private List<Order> orders;
	private TaskAdapter taskAdapter;
	/**
	 * The page to request next. Refresh paths reset it to 0, and it is reduced again when a later
	 * page fails, so a retry asks for the same page.
	 */
	int pageIndex = 0;
	private int pageSize = 10;
	/**
	 * Set from each order page reply; nothing in this class reads it.
	 */
	int totalCount = 0;

	/**
	 * Set once a newer version is found and never reset. It blocks the ad only if the version
	 * reply is handled before the ad reply.
	 */
	private boolean hasNewVersion;
	private OnRefreshListener<ListView> refreshListener = new OrderListRefreshListener(this);

	@Override
	protected void initData() {
		userApi = new UserModel(handler);
		orderApi = new OrderModel(handler);
		messageApi = new MessageModel(handler);
	}

	@Override
	protected void onForegroundEvent(int what, Object... parameters) {
		// Every reply, whatever its code, ends both the loading dialog and the pull-to-refresh
		// state.
		loadingDialog.dismiss();
		taskListView.onRefreshComplete();

		switch (what) {
		case 768:// 获取消息成功
			// parameters[2] holds the message list, and MessageReadState decides from it whether
			// the badge shows.
			if (MessageReadState.hasNewMessages((List) parameters[2])) {
				unreadMessageView.setVisibility(View.VISIBLE);
			} else {
				unreadMessageView.setVisibility(View.GONE);
			}
			break;
		case 261:// 获取版本号成功
			Version version = (Version) parameters[2];
			// A dialog appears only when the server's versionCode is strictly greater than the
			// installed one; an equal code shows nothing.
			if (version.versionCode > AppInfo.getInstance().getVersionCode()) {
				hasNewVersion = true;
				DialogManager.getInstance().showMessageDialog(this, getString(R.string.new_version_tip), version.versionDesc, Gravity.LEFT,
				        getString(R.string.update), new VersionUpdateDialogListener(this,version));
			}
			break;
		case 266:// 获取广告成功
			if (!hasNewVersion) {
				// The stored value is today's date string followed by the image. onCreate checks
				// it with contains, so the ad is not requested again the same day.
				String nowDate = Formats.formatDate(new Date(), DateStyle.DATE);
				String adImage = (String) parameters[2];
				String adUrl = (String) parameters[3];
				DialogManager.getInstance().showImageDialog(this, adImage, new MainUrlClickListener(this, adUrl));
				Prefs.getInstance().put("advertisement", nowDate + adImage);
			}
			break;
		case 512:// 获取订单列表成功
			totalCount = (Integer) parameters[3];
			List<Order> pageOrders = (List<Order>) parameters[2];
			// The page replaces what stood from its first row on, so page 0 replaces the whole list
			// and a later page is appended; the previous selection position is restored afterwards.
			int lastSelect = taskListView.getRefreshableView().getSelectedItemPosition();
			// With pageSize 10: at pageIndex 1 with 25 rows held, subList(10, 25) is cleared and
			// the new page follows row 9. At pageIndex 3 with 12 rows, min(30, 12) is 12, so
			// nothing is cleared and the page is appended.
			orders.subList(Math.min(pageIndex * pageSize, orders.size()), orders.size()).clear();
			orders.addAll(pageOrders);
			taskAdapter.notifyDataSetChanged();
			taskListView.getRefreshableView().setSelection(lastSelect);
			break;
		case 513:
			BangToast.makeText(this, (String) parameters[0], Toast.LENGTH_SHORT).show();
			// Reloads by running onResume again, which re-requests messages and the user and
			// restarts location; pageIndex is left unchanged.
			onResume();
			break;
		case 260:// 获取用户信息成功
			// The refreshed user replaces loginUser and the JSON stored under "loginUser", then
			// fills the drawer. Experience is drawn against nextExperience as the bar's maximum.
			loginUser = (LoginUser) parameters[2];
			Prefs.getInstance().put("loginUser", GsonUtils.toJson(loginUser));
			ImageLoaderHelper.getInstance().displayHead(userHeaderView, loginUser.userHeader);
			userNameView.setText(loginUser.userName);
			userLevelView.setText(loginUser.level);
			userScoreView.setText(String.valueOf(loginUser.integral));
			expressProgress.setMax(loginUser.nextExperience);
			expressProgress.setProgress(loginUser.experience);
			break;
		}
	}

	@Override
	public void onLocationError(String message) {
		loadingDialog.dismiss();
		taskListView.onRefreshComplete();
		BangToast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void refreshData(Object... parameter) {
		// Restarts from the first page; onResume then leads through location to loadOrderLobby
		// with pageIndex 0.
		pageIndex = 0;
		onResume();
	}

	@Override
	protected void onBackgroundEvent(int what, Object... parameters) {
		loadingDialog.dismiss();
		taskListView.onRefreshComplete();

		switch (what) {
		case 768:// 获取消息失败
			unreadMessageView.setVisibility(View.GONE);
			break;
		case 512:// 获取订单列表失败
			// A failure on the first page empties the list. On a later page only pageIndex steps
			// back, so rows already shown stay.
			if (pageIndex == 0) {
				orders.clear();
				taskAdapter.notifyDataSetChanged();
			} else {
				pageIndex--;
			}
			BangToast.makeText(this, (String) parameters[0], Toast.LENGTH_SHORT).show();
			break;
		case 513:
			BangToast.makeText(this, (String) parameters[0], Toast.LENGTH_SHORT).show();
			// Only this code in parameters[1] triggers a reload; any other just shows the message.
			if (30015 == (Integer) parameters[1]) {
				onResume();
			}
			break;
		}
	}

	@Override
	public void onLocationSuccess(Location location) {
		super.onLocationSuccess(location);
		taskAdapter.setUserLocation(location);
		// Each fix sends the position to the server and loads the order page at the current
		// pageIndex.
		userApi.updateLocation(loginUser.userId, location.latitude, location.longitude);
		orderApi.loadOrderLobby(loginUser.userId, location.latitude, location.longitude, pageIndex, pageSize);
	}

	@Override
	public void onBackPressed() {
		ActivityStack.getInstance().showExitDialog(this);
	}

	@Override
	public void onClick(View view) {
		// Most drawer entries close the drawer after opening their screen; exchange and gift_rule
		// leave it open.
		switch (view.getId()) {
		case R.id.menu:
			drawerLayout.openDrawer(leftDrawer);
			break;
		case R.id.message_layout:
			Navigator.openMessageList(this);
			// Marks all messages read as soon as the list screen is opened.
			MessageReadState.markAllAsRead();
			break;
		case R.id.btn_refresh:
			pageIndex = 0;
			onResume();
			break;
		case R.id.user_layout:
			Navigator.openMyInfo(this);
			drawerLayout.closeDrawer(leftDrawer);
			break;
		case R.id.my_order:
			Navigator.openMyOrder(this);
			drawerLayout.closeDrawer(leftDrawer);
			break;
		case R.id.exchange:
			Navigator.openExchange(this);
			break;
		case R.id.feedback:
			Navigator.openFeedback(this);
			drawerLayout.closeDrawer(leftDrawer);
			break;
		case R.id.gift_rule:
			Navigator.openHelpInfo(this, 5);
			break;
		case R.id.about:
			Navigator.openAboutUs(this);
			drawerLayout.closeDrawer(leftDrawer);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Analytics.getInstance().sendScreenView(R.string.main);

		// userApi is assigned only in initData, so initData must have run by this point.
		if (getIntent().getBooleanExtra("check", false)) {
			userApi.checkVersion();
		}
		String date = Prefs.getInstance().get("advertisement", "");
		// Ads are requested only when the stored string lacks today's formatted date, so a value
		// saved on an earlier day asks again.
		if (!date.contains(Formats.formatDate(new Date(), DateStyle.DATE))) {
			userApi.loadFirstSlides();
		}

		// The event handlers edit this same list in place and then notify taskAdapter.
		orders = new ArrayList<Order>();
		taskAdapter = new TaskAdapter(this, orders);
		// setLoginUser is not called again when case 260 replaces loginUser.
		taskAdapter.setLoginUser(loginUser);
		taskListView.setAdapter(taskAdapter);
		taskListView.setOnRefreshListener(refreshListener);

		taskAdapter.setGrabListener(new TaskItemClickListener(this));
		taskAdapter.setItemClickListener(new TaskDetailClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Messages are always fetched here as page 0 of size 10; in this class the reply only sets
		// the unread badge.
		messageApi.loadMessages(0, 10);

		userApi.checkUser(loginUser.userId, loginUser.serverSign);

		LocationHelper.getInstance().start(this);
	}
}
