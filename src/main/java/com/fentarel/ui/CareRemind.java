/*
 * Shows a paged list of service items for the logged-in user in a pull-to-refresh list that
 * supports both pulling down and pulling up. RemindLoadTask calls appContext.getRemindList off the
 * main thread, and showResult then either replaces the list for page 1 or appends a later page,
 * updating the adapter and the refresh widget. A RemindHandler and two listener objects receive
 * this activity, and page and loading are fields shared with the task. Tapping a row opens
 * PrivatecustomDetail2 with the item stored in the row view's tag.
 */
package com.fentarel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.testin.agent.TestinAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.SimpleListAdapter;
import net.velsaro.app.bean.ServiceItem;
import net.torvero.app.AppContext;
import net.torvero.app.ApiException;

public class CareRemind extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Current page, starting at 1; page 1 rebuilds the adapter and any higher page appends to the
	 * list.
	 */
	int page = 1;
	PullToRefreshListView refreshListView;
	private ListView listWidget;
	private List<ServiceItem> items;
	private SimpleListAdapter adapter;
	private boolean loading;
	private View emptyProgressView, emptyRefreshView;
	private Button refreshButton;
	AppContext appContext;
	public static Handler handler;
	private static final String TAG = "CareRemind";
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		handler = new RemindHandler(CareRemind.this);
		setContentView(R.layout.care_remind);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		FrameLayout.LayoutParams subLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		subLayoutParams.gravity = Gravity.CENTER;
		refreshListView = (PullToRefreshListView) findViewById(R.id.care_remind_listview);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setOnRefreshListener(new RemindRefreshListener(CareRemind.this));
		listWidget = refreshListView.getRefreshableView();
		listWidget.setDividerHeight(0);

		emptyProgressView = findViewById(R.id.care_empty_progress_view);
		// The progress view shows while the list is empty during the first load; showResult swaps
		// it for the refresh view afterwards.
		listWidget.setEmptyView(emptyProgressView);
		emptyRefreshView = findViewById(R.id.care_empty_refresh_view);

		refreshButton = (Button) findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(new RefreshButtonListener(CareRemind.this));

		items = new ArrayList<ServiceItem>();
		listWidget.setOnItemClickListener(CareRemind.this);
		// Set true before the first fetch, so the first getRemindList call passes false as its
		// third argument; once a result succeeds it is false, and later fetches pass true.
		loading = true;
		new RemindLoadTask()
				.execute(new Integer[] { appContext.getLoginUid() });
	}

	// 跳转到定制详情界面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows without a tag are ignored; the tag must be a ServiceItem, or the cast throws.
		if (view.getTag() != null) {
			Intent intent = new Intent(CareRemind.this, PrivatecustomDetail2.class);
			intent.putExtra("privateCustom",
					(ServiceItem) view.getTag());
			startActivity(intent);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	class RemindLoadTask extends AsyncTask<Integer, Void, Boolean> {
		private List<ServiceItem> results;

		@Override
		protected Boolean doInBackground(Integer... params) {
			try {
				// An ApiException yields false; other exceptions are not caught here.
				results = appContext.getRemindList(params[0], page, !loading);
				return true;
			} catch (ApiException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showResult(result);
			super.onPostExecute(result);
		}

		protected void showResult(Boolean result) {
			if (result) {
				if (results.size() > 0) {
					// Empty results leave the existing items in place.
					if (page > 1) {
						items.addAll(results);

					} else {
						items = results;
					}
				}
				loading = false;
				if (page > 1) {
					refreshListView.onPullUpRefreshComplete();
					if (results != null && results.size() >= 1) {
						adapter.notifyDataSetChanged();
					} else {
						// An empty later page turns off pull-up loading, so pulling up no longer
						// loads.
						refreshListView.setPullLoadEnabled(false);
					}
				} else {
					// Page 1 always wraps items in a new adapter, since items may now point to a
					// different list object.
					adapter = new SimpleListAdapter(getParent(), items);
					listWidget.setAdapter(adapter);
				}
			} else {
				DensityUtils.showToast(CareRemind.this, "刷新失败");
				refreshListView.onPullUpRefreshComplete();
			}
			// Runs on success and on failure alike, setting the label to the current time in
			// month-day hour:minute form.
			refreshListView.onPullDownRefreshComplete();
			long currentTime = new Date().getTime();
			refreshListView.setLastUpdatedLabel(dateFormat
					.format(new java.sql.Date(currentTime)));

			// After the first result, the empty view becomes the refresh view that holds the retry
			// button.
			emptyProgressView.setVisibility(View.GONE);
			listWidget.setEmptyView(emptyRefreshView);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
	}
}
