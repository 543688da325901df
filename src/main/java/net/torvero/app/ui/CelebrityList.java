/*
 * Ranking list screen with pull-to-refresh. loadList starts a LoadRankRunnable on a new thread.
 * updateListView expects adapter and data to be set already; it shows the adapter and decides
 * whether to refresh automatically. Analytics sessions are paused and resumed along with the
 * activity's lifecycle.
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

import net.velsaro.app.adapter.CelebrityAdapter;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONObject;

/**
 *
 * @Description 名人榜
 */
public class CelebrityList extends BaseActivity implements HeaderView.OnHeaderViewListener{
	private ListView contentListView;
	private HeaderView headerView;
	PullToRefreshListView listView;//下拉刷新列表
	CelebrityAdapter adapter;
	int fsId;
	/**
	 * Built on the main thread during construction, so the messages it receives are handled there.
	 */
	Handler handler = new CelebrityHandler(this);
	private long lastRefreshTime;
	/**
	 * Counts automatic refreshes so that updateListView triggers at most three for this activity
	 * instance.
	 */
	private int refreshCount = 0;
	JSONObject data;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext=(AppContext) getApplication();
		fsId = getIntent().getIntExtra("fsID", 0);
		setContentView(R.layout.pulllistview_frame);
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("名人榜");
		headerView.setHeaderViewListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		listView.setOnRefreshListener(new RefreshListener7(this));
		
		contentListView = listView.getRefreshableView();
		contentListView.setVerticalScrollBarEnabled(false);
		contentListView.setBackgroundResource(R.color.white);
		contentListView.setDivider(getResources().getDrawable(R.color.dark10));
		contentListView.setSelector(R.drawable.transparent_dark10_selector_simple);
		contentListView.setDividerHeight(1);
		contentListView.setOnItemClickListener(new RankItemClickListener(this));		
		loadList(false);// 加载列表
	}

	final void updateListView() {
		contentListView.setAdapter(adapter);// 显示列表

		long currentTime = new Date().getTime();// 当前时间
		// refresh_time is in seconds; when it is absent the current time is used, so the age is
		// zero and no automatic refresh happens.
		lastRefreshTime = data.optLong("refresh_time", currentTime / 1000);//读取刷新时间
		// Seconds are multiplied by 1000 because the Date constructor takes milliseconds.
		listView.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(lastRefreshTime * 1000)));// 设置刷新时间
		// Example: a refresh_time 4000 seconds old exceeds 3600, so with a connection and fewer
		// than three earlier auto-refreshes the list refreshes itself.
		if(currentTime/1000-lastRefreshTime > 3600 && appContext.isNetworkConnected() && refreshCount < 3){//超过一小时未刷新
			listView.doPullRefreshing(true, 0);//自动刷新
			refreshCount ++;//刷新次数
		}
	}

	// 加载名人榜
	final void loadList(boolean pullRefresh) {
		Runnable load = new LoadRankRunnable(this, pullRefresh);
		new Thread(load).start();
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
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onMenuClick() {
	}

}
