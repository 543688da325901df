/*
 * Shows a pull-to-refresh list of tweets that ApiClient.getTweetList fetches with the fixed value
 * 143. onCreate builds the layout in code, all with the parent activity's context: a FrameLayout
 * stacks the list, a centred progress bar and a hidden retry view. onCreate then starts loading
 * page 1 for the current user. FamilyMomentLoadTask fetches a page in the background: page 1
 * replaces the list and gets a new adapter, while later pages are appended. Tapping a row opens
 * TweetDetails with that tweet.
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

public class FamilyMoment extends Activity implements AdapterView.OnItemClickListener {
	PullToRefreshListView refreshListView;
	private ListView listView;
	private TweetAdapter adapter;
	private List<Tweet> tweets;

	/**
	 * Set false after the first successful load; its negation is the last argument of every
	 * getTweetList call.
	 */
	private boolean initialLoad = true;

	AppContext ac;
	/**
	 * Page the next load requests; 1 replaces the list and any higher value appends to it.
	 */
	int pageIndex;

	private View emptyRefreshView;

	private ProgressBar loadingBar;

	private Button refreshButton;

	/**
	 * Static and replaced on every onCreate, so it refers to the latest instance.
	 */
	public static Handler refreshHandler;

	private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ac = (AppContext) getApplication();
		refreshHandler = new FamilyMomentHandler(this);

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
		refreshListView.setBackgroundResource(R.color.tweet_list_btn_up);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setOnRefreshListener(new FamilyMomentRefreshListener(this));

		listView = refreshListView.getRefreshableView();
		// adapter is still null here; onLoadFinished installs one once page 1 arrives.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		layout.addView(refreshListView);
		loadingBar = new ProgressBar(getParent());
		loadingBar.setLayoutParams(lp);
		loadingBar.setVisibility(View.GONE);
		layout.addView(loadingBar);
		// The progress bar acts as the empty view during the first load; onLoadFinished swaps in
		// the retry view.
		listView.setEmptyView(loadingBar);

		emptyRefreshView = LayoutInflater.from(getParent()).inflate(R.layout.empty_refresh_view_ysh, null);
		emptyRefreshView.setLayoutParams(lp);
		emptyRefreshView.setVisibility(View.GONE);
		refreshButton = (Button)emptyRefreshView.findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(new FamilyMomentRefreshClickListener(this));
		layout.addView(emptyRefreshView);

		this.addContentView(layout, params);

		pageIndex = 1;

		// The user id becomes params[0] in fetchTweets.
		new FamilyMomentLoadTask().execute(ac.getUserId());
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position,
	                        long id) {
		Intent detailIntent = new Intent(this, TweetDetails.class);
		// position indexes tweets directly, which matches because the adapter is built over that
		// same list.
		detailIntent.putExtra("tweet", tweets.get(position));
		startActivity(detailIntent);
	}

	class FamilyMomentLoadTask extends AsyncTask<Integer, Integer, Boolean> {

		private List<Tweet> newTweets;


		@Override
		protected Boolean doInBackground(Integer... params) {
			return fetchTweets(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			onLoadFinished(result);

		}

		/**
		 * Runs on the UI thread, so changes to tweets and the adapter happen there.
		 */
		protected void onLoadFinished(Boolean result) {

			if (result) {
				initialLoad = false;

				if (pageIndex > 1) {
					if (newTweets == null || newTweets.size() < 1) {
						// An empty later page turns off pull-up loading, since nothing more is
						// expected.
						refreshListView.setPullLoadEnabled(false);
					} else {
						// Append on the main thread to the same list object the adapter was
						// built on.
						tweets.addAll(newTweets);
						adapter.notifyDataSetChanged();
					}
					refreshListView.onPullUpRefreshComplete();
				} else {
					// A fresh first page turns pull-up loading back on and builds a new adapter
					// over the list fetchTweets replaced.
					refreshListView.setPullLoadEnabled(true);
					adapter = new TweetAdapter(getParent(), tweets);
					listView.setAdapter(adapter);
				}

			} else {
				// On failure both pull states are still ended below, so the spinners stop.
				MToast.showToast(FamilyMoment.this, "刷新失败");
				refreshListView.onPullUpRefreshComplete();
			}
			long currentTimeMillis = new Date().getTime();
			refreshListView.setLastUpdatedLabel(sdf.format(new java.sql.Date(currentTimeMillis)));
			refreshListView.onPullDownRefreshComplete();
			loadingBar.setVisibility(View.GONE);
			// After any finished load, an empty list shows the retry button instead of the
			// progress bar.
			listView.setEmptyView(emptyRefreshView);

			super.onPostExecute(result);
		}

		protected Boolean fetchTweets(Integer... params) {
			try {
				newTweets = ApiClient.getTweetList(ac, params[0], 143, pageIndex, !initialLoad);
				// Only page 1 replaces the shared list reference off the UI thread; later pages
				// wait for onLoadFinished.
				if (pageIndex <= 1)
					tweets = newTweets;
				return true;
			} catch (AppException e) {

				e.printStackTrace();
			}
			return false;
		}
	}

}
