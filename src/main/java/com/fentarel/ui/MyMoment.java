/*
 * Same list screen as MyInteraction but fetching the "getsteruser" list type, embedded as the
 * second tab of the host. onCreate builds a list, progress bar and retry view in one FrameLayout
 * and starts MomentLoadTask with the login uid. The task loads a page in the background, then on
 * the UI thread replaces the adapter for page 1 or appends for later pages. page and firstLoad are
 * shared between this activity and its task.
 */
package com.fentarel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.Tweet;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

public class MyMoment extends Activity implements OnItemClickListener {
	
	/**
	 * Reassigned on each onCreate, so the static field tracks the last created instance.
	 */
	public static Handler handler;
	
	PullToRefreshListView refreshListView;
	private ListView listView;
	private TweetAdapter adapter;
	private List<Tweet> tweets;
	AppContext appContext;
	/**
	 * Starts at 1 and is set to 1 again in onCreate before the first load.
	 */
	int page = 1;;
	private boolean firstLoad;
	private View emptyView;
	
	private ProgressBar progressBar;
	private Button retryButton;
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		
		handler = new MomentHandler(this);
		
		FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		FrameLayout.LayoutParams ll2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll2.gravity = Gravity.CENTER;
		
		FrameLayout fl = new FrameLayout(this.getParent());
		fl.setLayoutParams(ll);
		this.tweets = new ArrayList<Tweet>();
		
		refreshListView = new PullToRefreshListView(this.getParent(), null);
		refreshListView.setLayoutParams(ll);
		refreshListView.setBackgroundResource(R.color.tweet_list_btn_up);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setOnRefreshListener(new MomentRefreshListener(this));
		
		listView = refreshListView.getRefreshableView();
		// adapter is null here, so the ListView treats the list as empty until showResult sets a
		// real adapter.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		
		fl.addView(refreshListView);
		
		progressBar = new ProgressBar(getParent());
		progressBar.setLayoutParams(ll2);
		progressBar.setVisibility(View.GONE);
		
		fl.addView(progressBar);
		
		// The progress bar serves as the empty view during the first fetch; showResult swaps in
		// the retry view afterwards.
		listView.setEmptyView(progressBar);
		
		emptyView = LayoutInflater.from(getParent()).inflate(R.layout.empty_refresh_view_ysh, null);
		emptyView.setLayoutParams(ll2);
		emptyView.setVisibility(View.GONE);
		retryButton = (Button) emptyView.findViewById(R.id.refresh_btn);
		retryButton.setOnClickListener(new MomentRetryListener(this));
		
		fl.addView(emptyView);
		
		this.addContentView(fl, ll);
		
		
		page = 1;
		firstLoad = true;
		// The login uid is the single task parameter, read as params[0] in fetchTweets.
		new MomentLoadTask().execute(new Integer[] {this.appContext.getLoginUid()});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, TweetDetails.class);
		// The list position indexes tweets directly to choose the tweet passed to TweetDetails.
		intent.putExtra("tweet", this.tweets.get(position));
		this.startActivity(intent);
	}
	
	class MomentLoadTask extends AsyncTask<Integer, Void, Boolean> {
		
		/**
		 * Holds the page fetched in doInBackground for showResult to use on the UI thread.
		 */
		private List<Tweet> loadedTweets;

		@Override
		protected Boolean doInBackground(Integer... params) {
			return fetchTweets(params);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			showResult(result);
		}
		
		// 显示结果
		protected void showResult(Boolean result) {	
			if(result){
				MyMoment.this.firstLoad = false;
				if(MyMoment.this.page > 1){ 
					// A null or empty later page turns pull-up loading off, marking the end of the
					// list.
					if(loadedTweets == null || loadedTweets.size() < 1){
						MyMoment.this.refreshListView.setPullLoadEnabled(false);
					}
					else{
						MyMoment.this.tweets.addAll(loadedTweets);
						MyMoment.this.adapter.notifyDataSetChanged();
					}
					MyMoment.this.refreshListView.onPullUpRefreshComplete();
				}
				else{
					// For page 1 the tweets field already refers to the fetched list, so a new
					// adapter is built over it and pull-up loading is turned back on.
					MyMoment.this.refreshListView.setPullLoadEnabled(true);
					MyMoment.this.adapter = new TweetAdapter(MyMoment.this.getParent(),MyMoment.this.tweets);
					MyMoment.this.listView.setAdapter(adapter);
				}
			} else{
				DensityUtils.showToast(MyMoment.this, "刷新失败");
				// Unlike MyInteraction, a failure completes pull-up refresh whatever the page, as
				// well as pull-down below.
				MyMoment.this.refreshListView.onPullUpRefreshComplete();
			}
			
			long time = new Date().getTime();
			MyMoment.this.refreshListView.setLastUpdatedLabel(dateFormat.format(new java.sql.Date(time)));
			
			MyMoment.this.refreshListView.onPullDownRefreshComplete();
			MyMoment.this.progressBar.setVisibility(View.GONE);
    		// After any result, an empty list shows the retry view in place of the progress bar.
    		MyMoment.this.listView.setEmptyView(MyMoment.this.emptyView);
			super.onPostExecute(result);
		}
		
		// 获取数据
		protected Boolean fetchTweets(Integer... params) {
			try { 
				// The final flag is false on the first load and true once a load has succeeded.
				loadedTweets = ApiClient.getTweetList(appContext, params[0], "getsteruser", MyMoment.this.page, !firstLoad);
				if(MyMoment.this.page <= 1){
					MyMoment.this.tweets = loadedTweets;
				}
			} catch (ApiException e) {
				// Only ApiException yields false and the failure toast; other exceptions are not
				// caught here.
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}
}
