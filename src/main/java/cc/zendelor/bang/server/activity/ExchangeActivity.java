/*
 * Lists exchangeable gifts page by page in a pull-to-refresh grid and lets the user confirm an
 * exchange for a tapped item. onResume requests the page held in page, and the type 1024 result
 * splices that page into exchangeItems, the list the adapter was built with. A type 1025 result
 * shows the server message and reloads through onResume. A failed load either empties the list or
 * steps page back by one.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.adapter.ExchangeAdapter;
import cc.zendelor.bang.server.api.GiftModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.ExchangeItem;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.ui.pullToRefresh.OnRefreshListener;
import cc.zendelor.bang.ui.pullToRefresh.PullToRefreshGridView;
import cc.zendelor.bang.util.Analytics;
import cc.zendelor.bang.util.DialogManager;

import java.util.ArrayList;
import java.util.List;

public class ExchangeActivity extends BaseActivity {
    @FieldAnnotation(order = R.id.gift_list)
    PullToRefreshGridView giftList;
    private List<ExchangeItem> exchangeItems;
    private ExchangeAdapter adapter;
    GiftModel exchangeApi;
    /**
     * page is zero-based and is only lowered here, on a failed later page; totalPages is
     * overwritten by each successful result.
     */
    int page = 0, totalPages;
    private int pageSize = 10;
    private OnRefreshListener<GridView> refreshListener = new ExchangeRefreshListener(this);

    /**
     * Sends nothing itself; the chosen item is handed to ExchangeConfirmListener along with the
     * dialog.
     */
    void confirmExchange(ExchangeItem item) {
        DialogManager.getInstance().showResDialog(this, R.string.exchange_tip,
                R.string.exchange_message, Gravity.CENTER,
                R.string.ok, R.string.cancel, new ExchangeConfirmListener(this, item));
    }

    @Override
    protected void initData() {
        exchangeApi = new GiftModel(handler);
    }

    @Override
    protected void onForegroundEvent(int type, Object... params) {
        giftList.onRefreshComplete();
        loadingDialog.dismiss();
        switch (type) {
            case 1024:
                // params[3] must hold the total page count as an Integer and params[2] the items
                // of this page.
                totalPages = (Integer) params[3];
                List<ExchangeItem> items = (List<ExchangeItem>) params[2];
                // A page replaces what stood from its first item on: page 0 the whole list, a later
                // page is appended, and a page reloaded on resume takes its own place again.
                exchangeItems.subList(Math.min(page * pageSize, exchangeItems.size()), exchangeItems.size()).clear();
                exchangeItems.addAll(items);
                // The selected position is read before the adapter is notified and set again
                // after, so the grid keeps its place when the list changes.
                int index = giftList.getRefreshableView().getSelectedItemPosition();
                adapter.notifyDataSetChanged();
                giftList.getRefreshableView().setSelection(index);
                break;
            case 1025:
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                // Calling onResume here issues loadExchangeItems again for the current page.
                onResume();
                break;
        }
    }

    @Override
    protected void onBackgroundEvent(int type, Object... params) {
        giftList.onRefreshComplete();
        loadingDialog.dismiss();
        switch (type) {
            case 1024:
                // A failed first page empties the list; a failed later page moves page back by
                // one, so it names the last page that loaded.
                if (page == 0) {
                    exchangeItems.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    page--;
                }
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                break;
            case 1025:
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.exchange_title);
        Analytics.getInstance().sendScreenView(R.string.exchange_title);
        addChildView(R.layout.activity_exchange);
        // The list and adapter are created here, before the first load in onResume, whose result
        // handler edits this list.
        exchangeItems = new ArrayList<ExchangeItem>();
        adapter = new ExchangeAdapter(this, exchangeItems);
        adapter.setExchangeItemItemClickListener(new ExchangeItemClickListener(this));
        giftList.getRefreshableView().setAdapter(adapter);
        giftList.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the page at the current value
        // of page.
        exchangeApi.loadExchangeItems(loginUser.userId, page, pageSize);
    }
}
