/*
 * Lists the user's messages page by page with pull to refresh. onCreate builds the list and
 * adapter and requests the page at pageIndex. Later pages go through the refresh listener built
 * with this activity, and every reply comes back as event 768. A success merges the page into
 * messages at its offset. A failure either empties the list on page 0 or steps pageIndex back.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.adapter.MessageAdapter;
import cc.zendelor.bang.server.api.MessageModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.Message;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.ui.pullToRefresh.OnRefreshListener;
import cc.zendelor.bang.ui.pullToRefresh.PullToRefreshListView;
import cc.zendelor.bang.util.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity {
	MessageModel messageApi;
	private MessageAdapter messageAdapter;
	private List<Message> messages;
	@FieldAnnotation(order = R.id.message_list)
	PullToRefreshListView messageListView;

	/**
	 * pageIndex is the page last requested; pageSize sets both the request size and the row offset
	 * at which a reply is merged.
	 */
	int pageIndex = 0;
	int pageSize = 10;
	int totalCount = 0;

	private OnRefreshListener<ListView> refreshListener = new MessageListRefreshListener(this);

	@Override
	protected void initData() {
		messageApi = new MessageModel(handler);
	}

	@Override
	protected void onForegroundEvent(int what, Object... parameters) {
		// Every reply closes the loading dialog and ends the refresh gesture before its case runs.
		loadingDialog.dismiss();
		messageListView.onRefreshComplete();

		switch (what) {
		case 768:// 获取消息列表成功
			// totalCount comes from parameters[3]. The page replaces what stood from its first row
			// on, so page 0 replaces the whole list and a later page is appended; the previous
			// selection position is restored.
			totalCount = (Integer) parameters[3];
			List<Message> pageMessages = (List<Message>) parameters[2];
			int lastSelect = messageListView.getRefreshableView().getSelectedItemPosition();
			// With pageSize 10, page 2 arriving while 15 rows are held clears nothing, since
			// min(20, 15) is 15, and the page is appended after row 14.
			messages.subList(Math.min(pageIndex * pageSize, messages.size()), messages.size()).clear();
			messages.addAll(pageMessages);
			messageAdapter.notifyDataSetChanged();
			messageListView.getRefreshableView().setSelection(lastSelect);
			break;
		}
	}

	@Override
	protected void onBackgroundEvent(int what, Object... parameters) {
		loadingDialog.dismiss();
		messageListView.onRefreshComplete();

		switch (what) {
		case 768:// 获取消息列表失败
			// A failure on page 0 clears the list. Otherwise pageIndex goes back one, so the next
			// request repeats the failed page, and the rows shown stay.
			if (pageIndex == 0) {
				messages.clear();
				messageAdapter.notifyDataSetChanged();
			} else {
				pageIndex--;
			}
			BangToast.makeText(this, (String) parameters[0], Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addChildView(R.layout.activity_list_message);
		titleView.setText(R.string.message);
		Analytics.getInstance().sendScreenView(R.string.message);

		messages = new ArrayList<Message>();
		messageAdapter = new MessageAdapter(this, messages);
		messageListView.setAdapter(messageAdapter);
		messageListView.setOnRefreshListener(refreshListener);
		messageAdapter.setItemClickListener(new MessageItemClickListener(this));
		// The first page is requested at once, since pageIndex is still 0 here.
		messageApi.loadMessages(pageIndex, pageSize);
	}
}
