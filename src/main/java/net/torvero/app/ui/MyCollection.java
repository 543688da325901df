/*
 * Activity that shows a user's collection in a pull-to-refresh list. onCreate takes the user id
 * from the intent, falling back to the logged-in user, sets up the list and starts
 * CollectionPageThread on a new thread; CollectionHandler receives the result. updateList reads
 * adapter and responseJson, so both must be set before it is called, and it decides whether to
 * auto-refresh and whether pulling up loads more.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.CollectionAdapter;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class MyCollection extends BaseActivity
		implements HeaderView.OnHeaderViewListener {
	PullToRefreshListView refreshListView;
	private HeaderView headerView;
	private ListView contentList;
	CollectionAdapter adapter;
	JSONObject responseJson;
	AppContext appContext;
	int userId;
	int currentPage = 1;
	/**
	 * Refresh time in seconds, taken from responseJson or the current time.
	 */
	private long lastRefreshTime;
	/**
	 * Counts automatic pull refreshes; updateList stops starting them after 3.
	 */
	private int refreshAttempts = 0;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	Handler handler = new CollectionHandler(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.appContext = ((AppContext) getApplication());
		this.userId = getIntent().getIntExtra("userID", this.appContext.getLoginUid());
		setContentView(R.layout.pulllistview_frame);
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("他的收藏");
	    headerView.setHeaderViewListener(this);
	    this.refreshListView = ((PullToRefreshListView) findViewById(R.id.pull_listview));
	    this.refreshListView.setOnRefreshListener(new CollectionRefreshListener(this));
		this.contentList = ((ListView) this.refreshListView.getRefreshableView());
		this.contentList.setVerticalScrollBarEnabled(false);
		this.contentList.setDivider(getResources().getDrawable(R.color.transparent));
		this.contentList.setSelector(R.color.transparent);
		this.contentList.setDividerHeight(DensityUtils.dip2px(this, 12.0F));
		this.contentList.setOnItemClickListener(new CollectionItemClickListener(this));
		loadPage(false, 131073);
	}

	final void updateList() {
		this.contentList.setAdapter(this.adapter);
		long l = new Date().getTime();
		// refresh_time is read in seconds; when missing, now in seconds is used, so the label
		// shows the current time and no auto refresh follows.
		this.lastRefreshTime = responseJson.optLong("refresh_time", l / 1000L);
		this.refreshListView.setLastUpdatedLabel(this.dateFormat.format(new java.sql.Date(this.lastRefreshTime * 1000L)));
		// Auto refresh when data is more than an hour (3600 s) old, the network is up and fewer
		// than 3 ran; e.g. a refresh_time 2 hours old starts the first one.
		if ((l / 1000L - this.lastRefreshTime > 3600L) && (this.appContext.isNetworkConnected()) && (this.refreshAttempts < 3)) {
			this.refreshListView.doPullRefreshing(true, 0L);
			this.refreshAttempts += 1;
		}
		// Loading more is enabled only while pagesize exceeds currentPage; a missing pagesize
		// defaults to currentPage, which disables it.
		if (this.responseJson.optInt("pagesize", this.currentPage) > this.currentPage) {
			this.refreshListView.setPullLoadEnabled(true);
		} else {
			this.refreshListView.setPullLoadEnabled(false);
		}
	}
	
	/**
	 * Each call starts a new thread running CollectionPageThread with the request type and refresh
	 * flag.
	 */
	final void loadPage(boolean isRefresh, int reqType) {
		new Thread(new CollectionPageThread(this, reqType, isRefresh)).start();
	}
	
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onReturnClick() {
		finish();
	}
	
	public void onMenuClick() {
	}

}
