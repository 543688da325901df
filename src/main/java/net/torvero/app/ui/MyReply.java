/*
 * Pull-to-refresh list of replies for the user id passed as "userID", or the logged-in user when
 * none is given. The first load and every pull go through loadData, which waits one second on a
 * worker thread and then posts a Message to handler. On the main thread, handler calls updateView
 * only when replyJson is set, and it always ends both refresh animations. updateView reads
 * "refresh_time" and "pagesize" from replyJson to label the list, start an automatic refresh when
 * the data is stale, and turn loading more on or off.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class MyReply extends BaseActivity implements HeaderView.OnHeaderViewListener {

	AppContext appContext;
	int userId;

	private HeaderView headerView;
 
	PullToRefreshListView pullListView;
	net.velsaro.app.adapter.ReplyListAdapter adapter;
	private ListView listView;

	private long lastRefreshTime;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	int pageNumber = 1;

	private int refreshCount = 0;


	JSONObject replyJson;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		// Without a "userID" extra, the logged-in user's id from AppContext is used.
		userId = getIntent().getIntExtra("userID", appContext.getLoginUid());
		setContentView(R.layout.pulllistview_frame);

		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("他的回复");
		headerView.setHeaderViewListener(this);

		 
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				pageNumber = 1;
				// Pull-down starts again from page 1 because pageNumber is reset just before this
				// call.
				loadData(true, 131073);
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 上拉加载
				pageNumber++;
				// pageNumber is raised before the load, so updateView compares "pagesize" with the
				// page that was just requested.
				loadData(true, 131107);
			}
		});
		listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		listView.setSelector(R.color.transparent);
		// The transparent divider is given a 12 dp height, converted to pixels by
		// DensityUtils.dipToPx.
		listView.setDividerHeight(DensityUtils.dipToPx(this, 12));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		loadData(false, 131073);
	}

	final void updateView() {
		listView.setAdapter(adapter);

		long nowTime = new Date().getTime();
		// "refresh_time" is in seconds, while Date.getTime is in milliseconds; when it is missing,
		// the fallback is now, which never counts as stale.
		lastRefreshTime = replyJson.optLong("refresh_time",
				nowTime / 1000);

		pullListView.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(
				lastRefreshTime * 1000)));

		// 数据超过一小时未刷新时自动刷新，最多三次
		if (nowTime / 1000 - lastRefreshTime > 3600
				&& appContext.isNetworkConnected() && refreshCount < 3) {
			// For data refreshed 7200 s ago the gap exceeds 3600, so a pull refresh starts;
			// refreshCount is never reset here, so the limit holds for the life of this screen.
			pullListView.doPullRefreshing(true, 0);
			refreshCount++;
		}

		// With pagesize 5 and pageNumber 2, loading more stays on; a missing pagesize defaults to
		// pageNumber, so 2 > 2 is false and it turns off.
		if (replyJson.optInt("pagesize", pageNumber) > pageNumber) {
			pullListView.setPullLoadEnabled(true);
		} else {
			pullListView.setPullLoadEnabled(false);
		}
	}

	 /**
	  * The Handler is created with the activity on the main thread, so handleMessage runs there
	  * and may touch the views.
	  */
	 Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both complete calls below run on the error path too, so the refresh spinners always
			// stop.
			if (msg.obj instanceof Throwable) {
				((Throwable) msg.obj).printStackTrace();
			} else if (replyJson != null) {
				updateView();
			}
			pullListView.onPullDownRefreshComplete();
			pullListView.onPullUpRefreshComplete();
		}
	};

	final void loadData(final boolean useCache, final int actionType) {
		new Thread() {
			@Override
			public void run() {
				// An interruption during the sleep is placed in msg.obj, which sends handler down
				// its error branch.
				Message msg = handler.obtainMessage();
				msg.arg1 = actionType;
				try {
					Thread.sleep(1000);
				} catch (Throwable e) {
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng session calls are paired: onPause here and onResume below.
		MobclickAgent.onPause(this); // 友盟
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 友盟
	}

	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {
		this.finish();
	}
}
