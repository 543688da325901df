/*
 * Shows a pull-to-refresh list of tweets loaded through ApiClient.getTweetList with the fixed
 * value 142. The layout is built in code on the parent activity's context as a FrameLayout that
 * stacks the list, a centred progress bar and a hidden retry view. The first page loads for the
 * current user as soon as the activity is created. HealthMomentLoadTask fetches in the background
 * and updates the list on the UI thread. A row tap opens TweetDetails with that tweet.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.garrotro.miao.baseview.MToast;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.bean.Tweet;
import net.torvero.app.AppContext;
import net.torvero.app.AppException;

public class HealthMoment extends Activity implements AdapterView.OnItemClickListener {
	PullToRefreshListView refreshListView;
	private ListView listView;
	private TweetAdapter adapter;
	private List<Tweet> tweets;

	/**
	 * Cleared after the first successful load; getTweetList receives its negation as its last
	 * argument.
	 */
	private boolean initialLoad = true;

	AppContext ac;
	/**
	 * Requested page for the next load; 1 means replace the list, while higher values extend it.
	 */
	int pageIndex;

	private View emptyRefreshView;

	private ProgressBar loadingBar;

	private Button refreshButton;

	private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Static field overwritten by every onCreate, so it always holds the newest instance's
	 * handler.
	 */
	public static Handler refreshHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ac = (AppContext) getApplication();
		refreshHandler = new HealthMomentHandler(this);


		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		final FrameLayout layout = new FrameLayout(getParent());
		layout.setLayoutParams(params);

		tweets = new ArrayList<Tweet>();

		refreshListView = new PullToRefreshListView(getParent(), null);
		refreshListView.setLayoutParams(params);
		refreshListView.setBackgroundResource(R.color.tweet_list_btn_up);

		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setOnRefreshListener(new HealthMomentRefreshListener(this));

		listView = refreshListView.getRefreshableView();
		// No adapter exists yet at this point; one is set after the first page loads.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		layout.addView(refreshListView);
		loadingBar = new ProgressBar(getParent());
		loadingBar.setLayoutParams(lp);
		loadingBar.setVisibility(View.GONE);

		layout.addView(loadingBar);
		// While nothing is loaded the progress bar stands in as the empty view; after a load the
		// retry view replaces it.
		listView.setEmptyView(loadingBar);

		emptyRefreshView = LayoutInflater.from(getParent()).inflate(R.layout.empty_refresh_view_ysh, null);
		emptyRefreshView.setLayoutParams(lp);
		emptyRefreshView.setVisibility(View.GONE);
		refreshButton = (Button)emptyRefreshView.findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(new HealthMomentRefreshClickListener(this));
		layout.addView(emptyRefreshView);

		this.addContentView(layout, params);

		pageIndex = 1;

		// The current user's id is handed to fetchTweets as params[0].
		new HealthMomentLoadTask().execute(ac.getUserId());
	}

	class HealthMomentLoadTask extends AsyncTask<Integer, Integer, Boolean> {

		private List<Tweet> newTweets;


		@Override
		protected Boolean doInBackground(Integer... params) {
			return fetchTweets(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			onLoadFinished(result);

		}

		protected void onLoadFinished(Boolean result) {

			if (result) {
				initialLoad = false;
				// Pages after the first are appended to the list here. An empty page
				// stops further pull-up loading. Page 1 gets a fresh adapter over the replaced
				// list.
				if (pageIndex > 1) {
					if (newTweets == null || newTweets.size() < 1) {
						refreshListView.setPullLoadEnabled(false);

					} else {
						// The appended tweets go into the list object the adapter already holds.
						tweets.addAll(newTweets);
						adapter.notifyDataSetChanged();

					}
					refreshListView.onPullUpRefreshComplete();

				} else {
					refreshListView.setPullLoadEnabled(true);
					adapter = new TweetAdapter(getParent(), tweets);
					listView.setAdapter(adapter);
				}

			} else {
				// A failed load shows a toast and still ends the pull-up and pull-down states.
				MToast.showToast(HealthMoment.this, "刷新失败");
				refreshListView.onPullUpRefreshComplete();
			}
			long currentTimeMillis = new Date().getTime();
			// The label shows the finish time in the "MM-dd HH:mm" pattern.
			refreshListView.setLastUpdatedLabel(sdf.format(new java.sql.Date(currentTimeMillis)));
			refreshListView.onPullDownRefreshComplete();
			loadingBar.setVisibility(View.GONE);
			// From now on an empty list shows the retry button rather than the spinner.
			listView.setEmptyView(emptyRefreshView);
			super.onPostExecute(result);
		}

		protected Boolean fetchTweets(Integer... params) {
			try {

				// Arguments: the user id, the fixed value 142, the page, and true on every load
				// after the first successful one.
				newTweets = ApiClient.getTweetList(ac, params[0], 142, pageIndex, !initialLoad);
				// The background thread swaps the list reference only for page 1; appending waits
				// for the UI thread.
				if (pageIndex <= 1)
					tweets = newTweets;

				return true;
			} catch (AppException e) {

				e.printStackTrace();
			}
			return false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position,
	                        long id) {
		Intent detailIntent = new Intent(this, TweetDetails.class);

		// The position maps straight into tweets because the adapter wraps that same list.
		detailIntent.putExtra("tweet", tweets.get(position));
		startActivity(detailIntent);
	}

}
