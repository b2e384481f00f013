/*
 * Shows help categories in a pull-to-refresh list, loaded page by page. onResume requests the page
 * held in page, and the type 1280 result splices it into helpTypes, the list the adapter was built
 * with. A failed load either empties the list or steps page back by one. Taps on a category go to
 * HelpTypeClickListener.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.adapter.HelpAdapter;
import cc.zendelor.bang.server.api.HelpModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.HelpType;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.ui.pullToRefresh.OnRefreshListener;
import cc.zendelor.bang.ui.pullToRefresh.PullToRefreshListView;
import cc.zendelor.bang.util.Analytics;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity {
    @FieldAnnotation(order = R.id.help_list)
    PullToRefreshListView helpList;
    private List<HelpType> helpTypes;
    private HelpAdapter adapter;
    private HelpModel helpApi;
    /**
     * page starts at Java's default of 0; totalPages is set from each successful result.
     */
    int page, totalPages;
    private int pageSize = 10;
    private OnRefreshListener<ListView> refreshListener = new HelpCenterRefreshListener(this);

    @Override
    protected void initData() {
        helpApi = new HelpModel(handler);
    }

    @Override
    protected void onForegroundEvent(int type, Object... params) {
        helpList.onRefreshComplete();
        switch (type) {
            case 1280:
                // params[3] must be an Integer page count and params[2] the rows of this page.
                totalPages = (Integer) params[3];
                // The selected position is taken before the list changes and restored after
                // notifyDataSetChanged.
                int index = helpList.getRefreshableView().getSelectedItemPosition();
                // A page replaces what stood from its first row on: page 0 the whole list, a later
                // page is appended, and a page reloaded on resume takes its own place again.
                helpTypes.subList(Math.min(page * pageSize, helpTypes.size()), helpTypes.size()).clear();
                List<HelpType> pageTypes = (List<HelpType>) params[2];
                helpTypes.addAll(pageTypes);
                adapter.notifyDataSetChanged();
                helpList.getRefreshableView().setSelection(index);
                break;
        }
    }

    @Override
    protected void onBackgroundEvent(int type, Object... params) {
        helpList.onRefreshComplete();
        switch (type) {
            case 1280:
                // On page 0 the stale rows are cleared; on a later page, page goes back one, so it
                // names the last page that loaded.
                if (page == 0) {
                    helpTypes.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    page--;
                }
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.help_center);
        Analytics.getInstance().sendScreenView(R.string.help_center);
        addChildView(R.layout.activity_help);
        // The list and adapter must exist before onResume issues the first load, whose result
        // writes into helpTypes.
        helpTypes = new ArrayList<HelpType>();
        adapter = new HelpAdapter(this, helpTypes);
        adapter.setItemClickListener(new HelpTypeClickListener(this));
        helpList.getRefreshableView().setAdapter(adapter);
        helpList.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current page each time the screen comes back to the front.
        helpApi.loadHelpCategories(page, pageSize);
    }
}
