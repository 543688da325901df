/*
 * Loads data on a background thread through IntrantSterLoadTask and redraws through updateView.
 * The handler, the refresh and item-click listeners and the broadcast receiver are all built with
 * this activity. They can reach its package-visible fields and its fetchData and updateView
 * methods. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.adapter.SterListAdapter;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONObject;

/**
 * Lists the groups joined by the user given in "userID", refreshed by pull-down and by the
 * "cn.garrotro.miao.STER" broadcast.
 */
public class IntrantSter extends BaseActivity implements HeaderView.OnHeaderViewListener {
    AppContext appContext;
    private HeaderView headerView;
    private ListView listView;
    private BroadcastReceiver receiver;
    JSONObject cacheJson;
    PullToRefreshListView refreshView;
    SterListAdapter adapter;
    int userId;

    /**
     * Seconds since the epoch, taken from cacheJson's "refresh_time"; shown in the pull header's
     * last-updated label.
     */
    private long refreshTime;
    /**
     * Counts automatic refreshes started by updateView in this activity instance; the check below
     * stops at 3, so a stale cache cannot keep triggering refreshes.
     */
    private int retryCount = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    Handler handler = new IntrantSterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplication();
        // The "userID" extra selects whose groups are listed, defaulting to
        // appContext.getUserId().
        userId = getIntent().getIntExtra("userID", appContext.getUserId());
        setContentView(R.layout.pulllistview_frame);

        headerView = (HeaderView) findViewById(R.id.headview);

        headerView.setTitleText("他加入的圈子");
        headerView.setHeaderViewListener(this);

        refreshView = (PullToRefreshListView) findViewById(R.id.pull_listview);
        refreshView
                .setOnRefreshListener(new IntrantSterRefreshListener(this));
        listView = refreshView.getRefreshableView();

        listView.setVerticalScrollBarEnabled(false);
        listView.setBackgroundResource(R.color.white);
        listView.setDivider(getResources().getDrawable(R.color.dark10));
        listView.setSelector(R.drawable.transparent_dark10_selector_simple);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new IntrantSterItemClickListener(this));
        fetchData(false);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.garrotro.miao.STER");
        receiver = new IntrantSterReceiver(this);
        registerReceiver(receiver, filter);
    }

    /**
     * adapter and cacheJson must be set before this runs, because cacheJson is dereferenced
     * directly. A missing "refresh_time" defaults to now, so the label shows the current time and
     * no automatic refresh starts.
     */
    final void updateView() {
        listView.setAdapter(adapter);
        long time = new Date().getTime();
        refreshTime = cacheJson.optLong("refresh_time", time / 1000);
        refreshView.setLastUpdatedLabel(dateFormat.format(new Date(
                refreshTime * 1000)));

        // 如果时间间隔大于1个小时, 自动刷新一次
        if (time / 1000 - refreshTime > 1 * 60 * 60 && appContext.isNetworkConnected()
                && retryCount < 3) {
            // Example: a refresh_time 7200 s in the past gives 7200 > 3600, so with network and
            // retryCount 0 a pull refresh starts and retryCount becomes 1.
            refreshView.doPullRefreshing(true, 0);
            retryCount++;
        }
    }

    /**
     * Each call starts a new thread; the bottom flag goes to IntrantSterLoadTask unchanged, and
     * onCreate passes false for the first load.
     */
    final void fetchData(final boolean bottom) {
        new Thread(new IntrantSterLoadTask(this, bottom)).start();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registerReceiver call in onCreate; without it the receiver
        // would remain registered after the activity is gone.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onMenuClick() {
        
    }

    @Override
    public void onReturnClick() {
        finish();
    }
}
