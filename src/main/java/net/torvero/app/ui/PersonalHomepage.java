/*
 * Shows a user's profile: a header with avatar, gender marks and counts above a pull-to-refresh
 * list of that user's topics. fetchData runs the member request on a new thread and posts the JSON
 * to handler, which runs on the main thread, builds a new adapter from the response's "list" array
 * and calls bindUserInfo to fill the header and set the refresh state. The first load in onCreate,
 * pull-down, pull-up and the two broadcast actions all enter through fetchData, and currentPage is
 * the page counter they share, changed under a lock on the activity.
 */
package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.util.ImageLoader2;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class PersonalHomepage extends BaseActivity implements HeaderView.OnHeaderViewListener {

	private ListView listView;
	net.velsaro.app.adapter.TopicAdapter adapter;
	PullToRefreshListView pullRefreshView;
	/**
	 * Page last requested; starts at 1, is moved by worker threads in fetchData under a lock on
	 * this activity, and is read by bindUserInfo to decide whether more pages can be pulled.
	 */
	int currentPage = 1;
	/**
	 * Latest successful response; the header views, the adapter's rows and the last-updated label
	 * are all read from it.
	 */
	JSONObject userInfo;
	private HeaderView headerView;
	int userId;
	AppContext appContext;
	private View headView;
	private TextView nickNameView, starCountView, replyCountView, collectionCountView, topicCountView;
	private ImageView iconView, maleView, femaleView;
	private BroadcastReceiver receiver;
	private ImageLoader2 imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		// Shows the user passed in the "userID" extra, or the signed-in user when the extra is
		// absent.
		userId = getIntent().getIntExtra("userID", appContext.getUserId());
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.pic1));
		
		setContentView(R.layout.pulllistview_frame);
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("个人主页");
		headerView.setHeaderViewListener(this);
		
		pullRefreshView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		pullRefreshView.setOnRefreshListener(new OnRefreshListener<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Pull-down reloads from page 1.
				fetchData(true, 131073);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Pull-up asks for the page after the current one.
				fetchData(true, 131074);
			}
		});
		listView = pullRefreshView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(getResources().getDrawable(R.color.black_e5));
		listView.setSelector(R.color.transparent);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the profile header added in bindUserInfo, so list position n maps
				// to adapter item n - 1 and a tap on the header is ignored.
				if (position - 1 < 0) return;
				Intent intent = new Intent(PersonalHomepage.this, ShowSter.class);
				intent.putExtra("topic", adapter.getItem(position - 1).toString());
				startActivity(intent);
			}
		});
		// First load; the header does not exist yet and is added by bindUserInfo when the response
		// arrives.
		fetchData(false, 131073);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.garrotro.miao.MOMENT");
		filter.addAction("cn.garrotro.miao.STER");
		// Either broadcast action reloads page 1; the receiver is unregistered in onDestroy.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				fetchData(false, 131073);
			}
		};
		
		
		registerReceiver(receiver, filter);
	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();
	}
	
	final void bindUserInfo() {
		// The header is inflated and its views looked up only on the first bind, and later binds
		// reuse them. It is added before setAdapter, which older platform versions require of a
		// ListView.
		if (listView.getHeaderViewsCount() < 1) {
			headView = LayoutInflater.from(this).inflate(R.layout.personal_head, null);
			iconView = (ImageView) headView.findViewById(R.id.personal_iv_icon);
			maleView = (ImageView) headView.findViewById(R.id.personal_iv_male);
			femaleView = (ImageView) headView.findViewById(R.id.personal_iv_female);
			nickNameView = (TextView) headView.findViewById(R.id.personal_tv_nick);
			starCountView = (TextView) headView.findViewById(R.id.personal_tv_ster);
			replyCountView = (TextView) headView.findViewById(R.id.personal_tv_reply);
			collectionCountView = (TextView) headView.findViewById(R.id.personal_tv_collection);
			topicCountView = (TextView) headView.findViewById(R.id.personal_tv_topic);
			listView.addHeaderView(headView);
		}
		// A new adapter is set on every bind and holds only the latest response's "list", so a
		// pulled-up page replaces the rows shown rather than appending to them.
		listView.setAdapter(adapter);
		String iconPath = userInfo.optString("mem_headpic");
		if (!StringUtils.isEmpty(iconPath) && iconPath.startsWith("http://")) {
			imageLoader.loadBitmap(iconPath, iconView);
			iconView.setTag(iconPath);
			iconView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AppContext.showImageDialog(PersonalHomepage.this, v.getTag().toString(), 4);
				}
			});
		}
		// mem_sex 1 keeps only the male mark, 2 only the female mark, and any other value or a
		// missing key hides both.
		if (userInfo.optInt("mem_sex", 0) != 1) maleView.setVisibility(View.GONE);
		if (userInfo.optInt("mem_sex", 0) != 2) femaleView.setVisibility(View.GONE);
		nickNameView.setText(userInfo.optString("mem_name", "游客"));
		starCountView.setText(userInfo.optString("user_fs_num", "0"));
		replyCountView.setText(userInfo.optString("user_comment_num", "0"));
		collectionCountView.setText(userInfo.optString("user_favorites_num", "0"));
		topicCountView.setText("话题（" + userInfo.optString("user_article_num", "0") + "）");
		long now = new Date().getTime();
		// refresh_time is in seconds; when missing it defaults to now, which makes the age zero
		// and skips the automatic refresh below.
		lastRefreshTime = userInfo.optLong("refresh_time", now / 1000);
		pullRefreshView.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(lastRefreshTime * 1000L)));
		// data older than an hour is refreshed automatically, at most three times
		if ((now / 1000) - lastRefreshTime > 3600 && appContext.isNetworkConnected() && refreshCount < 3) {
			// Example: a refresh_time 7200 seconds in the past gives an age of 7200 > 3600, so a
			// refresh starts when online. refreshCount is never reset, so after three such
			// refreshes stale data stays until the user pulls.
			pullRefreshView.doPullRefreshing(true, 0L);
			refreshCount += 1;
		}
		
		// pagesize is compared with the current page as a page count: with pagesize 3, pull-up
		// stays enabled on pages 1 and 2 and is turned off on page 3. A missing key defaults to
		// currentPage and so turns it off.
		if (userInfo.optInt("pagesize", currentPage) > currentPage) {
			pullRefreshView.setPullLoadEnabled(true);
		} else {
			pullRefreshView.setPullLoadEnabled(false);
		}
		
	}
	
	/**
	 * Counts automatic refreshes started by bindUserInfo over the life of this activity.
	 */
	private int refreshCount = 0;
	private long lastRefreshTime;
	/**
	 * Formats the last-updated label in the device's default time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Opens IntrantSter, MyReply or MyCollection for the shown user, passing userId under the same
	 * "userID" extra this screen reads; other view ids do nothing.
	 */
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.personal_ll_ster:
			intent = new Intent(this, IntrantSter.class);
			intent.putExtra("userID", userId);
			startActivity(intent);
			break;
		case R.id.personal_ll_reply:
			intent = new Intent(this, MyReply.class);
			intent.putExtra("userID", userId);
			startActivity(intent);
			break;
		case R.id.personal_ll_collection:
			intent = new Intent(this, MyCollection.class);
			intent.putExtra("userID", userId);
			startActivity(intent);
			break;
		}
		
	}
	
	/**
	 * Loads one page of ten on a new thread. what 131073 resets to page 1, any other non-zero
	 * value advances one page, and 0 keeps the page. On any exception the page goes back, an
	 * empty message brings a toast and the view keeps its old data.
	 */
	final void fetchData(final boolean isCache, final int what) {
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Saving and moving the counter under the lock gives overlapping fetches their own
				// page numbers. Example: on page 2, 131074 moves it to 3, while 131073 sets 0 and
				// then adds 1 for page 1.
				int previousPage;
				int page;
				synchronized (PersonalHomepage.this) {
					previousPage = currentPage;
					if (what == 131073) currentPage = 0;
					if (what != 0) currentPage += 1;
					page = currentPage;
				}
				JSONObject jsonObj;
				try {
					// Asks for page "page" with ten entries; an exception here or from
					// verifyReturnedMessage goes to the catch.
					jsonObj = AppContext.api.getMemberinfo(userId, page, 10);
					AppContext.verifyReturnedMessage(jsonObj);
					// The handler gets the same what value, but handleMessage does not read it.
					handler.obtainMessage(what, 0, 0, jsonObj).sendToTarget();
				} catch (Throwable e) {
					synchronized (PersonalHomepage.this) {
						// The page is rolled back only if no later fetch moved the counter
						// meanwhile. Example: on page 2 a failed pull-up restores 2, but if a
						// reload has set 1 in between, 1 is kept.
						if (currentPage == page) currentPage = previousPage;
					}
					// An empty message has a null obj, which handleMessage turns into the network
					// error toast.
					handler.sendEmptyMessage(what);
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Both refresh indicators are finished whichever pull started the fetch, on failure
			// too.
			pullRefreshView.onPullDownRefreshComplete();
			pullRefreshView.onPullUpRefreshComplete();
			if (msg.obj == null) {
				Toast.makeText(PersonalHomepage.this, "网络连接错误", Toast.LENGTH_SHORT).show();
				return;
			}
			userInfo = (JSONObject) msg.obj;
			adapter = new net.velsaro.app.adapter.TopicAdapter(PersonalHomepage.this, userInfo.optJSONArray("list"));
			bindUserInfo();
		};
	};

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports pause and resume to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
