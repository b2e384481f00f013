/*
 * Static helpers that start each app screen from a given activity. Every method packs its
 * arguments into a Bundle under the key the target screen reads and hands it to launch, which
 * builds the explicit intent. The calling screen is left running underneath the new one.
 */
package cc.zendelor.bang.server.nav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cc.zendelor.bang.server.activity.AboutUsActivity;
import cc.zendelor.bang.server.activity.ExchangeActivity;
import cc.zendelor.bang.server.activity.FeedbackActivity;
import cc.zendelor.bang.server.activity.HelpCenterActivity;
import cc.zendelor.bang.server.activity.HelpInfoActivity;
import cc.zendelor.bang.server.activity.InputServerActivity;
import cc.zendelor.bang.server.activity.LoadWebActivity;
import cc.zendelor.bang.server.activity.LoginActivity;
import cc.zendelor.bang.server.activity.MainActivity;
import cc.zendelor.bang.server.activity.MessageActivity;
import cc.zendelor.bang.server.activity.MessageListActivity;
import cc.zendelor.bang.server.activity.MyInfoActivity;
import cc.zendelor.bang.server.activity.MyOrderActivity;
import cc.zendelor.bang.server.activity.OrderActivity;
import cc.zendelor.bang.server.activity.OrderDetailActivity;
import cc.zendelor.bang.server.activity.OrderPhoneActivity;
import cc.zendelor.bang.server.activity.WaitActivity;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.OrderCustomPhone;
import cc.zendelor.bang.util.GsonUtils;

import java.util.List;

/**
 * 界面导航类
 * 
 */
public class Navigator {
	// 开启登录界面
	public static final void openLogin(Activity from) {
		launch(from, LoginActivity.class, null);
	}

	// 开启主界面
	public static final void openMain(Activity from, boolean autoLogin) {
		Bundle extras = new Bundle();
		// The autoLogin flag is stored under the key "check", so MainActivity must read that name.
		extras.putBoolean("check", autoLogin);
		launch(from, MainActivity.class, extras);
	}

	// 开启订单联系电话界面
	public static final void openOrderPhone(Activity from, List<OrderCustomPhone> customList) {
		Bundle extras = new Bundle();
		// The phone list travels as a JSON string under "phone", and OrderPhoneActivity has to
		// parse it back.
		extras.putString("phone", GsonUtils.toJson(customList));
		launch(from, OrderPhoneActivity.class, extras);
	}

	// 打开订单界面
	public static final void openOrder(Activity from, int orderId) {
		Bundle extras = new Bundle();
		// The order id goes under "orderId", the same key the push notification intent uses for
		// OrderActivity.
		extras.putInt("orderId", orderId);
		launch(from, OrderActivity.class, extras);
	}

	// 打开网页界面
	public static final void openWeb(Activity from, String url, String title) {
		Bundle extras = new Bundle();
		extras.putString("title", title);
		// The URL and the screen title travel as two separate string extras.
		extras.putString("url", url);
		launch(from, LoadWebActivity.class, extras);
	}

	// 开启我的抢单界面
	public static final void openMyOrder(Activity from) {
		launch(from, MyOrderActivity.class, null);
	}

	// 进入订单详情
	public static void openOrderDetail(Activity from, int orderId, boolean isGrab) {
		Bundle extras = new Bundle();
		extras.putInt("orderId", orderId);
		// isGrab is stored under the key "main", not under a name matching the parameter.
		extras.putBoolean("main", isGrab);
		launch(from, OrderDetailActivity.class, extras);
	}

	// 进入消息界面
	public static void openMessage(Activity from, int messageId) {
		Bundle extras = new Bundle();
		// The screen receives the id under "messageId".
		extras.putInt("messageId", messageId);
		launch(from, MessageActivity.class, extras);
	}

	// 关于我们
	public static void openAboutUs(Activity from) {
		launch(from, AboutUsActivity.class, null);
	}

	// 帮助详情页
	public static void openHelpInfo(Activity from, int id) {
		Bundle extras = new Bundle();
		// HelpInfoActivity receives the help item id under the plain key "id".
		extras.putInt("id", id);
		launch(from, HelpInfoActivity.class, extras);
	}

	// 意见反馈
	public static void openFeedback(Activity from) {
		launch(from, FeedbackActivity.class, null);
	}

	// 个人信息页面
	public static void openMyInfo(Activity from) {
		launch(from, MyInfoActivity.class, null);
	}

	// 开启消息列表界面
	public static void openMessageList(Activity from) {
		launch(from, MessageListActivity.class, null);
	}

	// 输入服务器界面
	public static void openInputServer(Activity from) {
		// Passes an empty Bundle instead of null, so the intent still gets an extras bundle even
		// though it holds no entries.
		launch(from, InputServerActivity.class, new Bundle());
	}

	// 等待界面
	public static void openWait(Activity from) {
		launch(from, WaitActivity.class, null);
	}

	// 开启兑换中心界面
	public static void openExchange(Activity from) {
		launch(from, ExchangeActivity.class, null);
	}

	// 帮助中心
	public static void openHelpCenter(Activity from) {
		launch(from, HelpCenterActivity.class, null);
	}

	/** 开启给入参所指定的界面 */
	private static void launch(Activity from, Class<? extends BaseActivity> to, Bundle extras) {
		Intent intent = new Intent(from, to);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// Called on the source activity without finishing it, so back returns to that screen.
		from.startActivity(intent);
	}
}
