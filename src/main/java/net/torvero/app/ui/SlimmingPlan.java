/*
 * Shows plan tasks in a pull-to-refresh list. onCreate styles the inner ListView and calls
 * fetchPlan, which runs a SlimmingPlanFetchTask on a new thread. updateListView attaches
 * taskAdapter, labels the list with the data's refresh time, and triggers a pull refresh when that
 * time is over an hour old. TaskAdapter reads its rows from planData's taskArray when it is
 * constructed, so planData has to be set before the adapter is built, and both before
 * updateListView runs.
 */
package net.torvero.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @msgName 瘦身中心---瘦身计划
 * 
 */

public class SlimmingPlan extends BaseActivity implements OnHeaderViewListener{
	
	private ListView planList;
	PullToRefreshListView listView;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	TaskAdapter taskAdapter;
	JSONObject planData;
	private long refreshTime;
    /**
     * Counts automatic refreshes only; nothing here resets it, so the limit applies per activity
     * instance.
     */
    private int refreshCount = 0;
    private HeaderView headerView;
    AppContext appContext;
        
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		appContext=(AppContext) getApplication();
		setContentView(R.layout.pulllistview_frame);
		headerView = (HeaderView)findViewById(R.id.headview);
        headerView.setTitleText("瘦身计划");
        headerView.setHeaderViewListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		listView.setOnRefreshListener(new SlimmingPlanRefreshListener(this));
		planList = (ListView) listView.getRefreshableView();
		planList.setBackgroundColor(Color.WHITE);
		planList.setDivider(getResources().getDrawable(R.color.black_e5));   
		planList.setSelector(R.drawable.transparent_dark10_selector_simple);
		planList.setDividerHeight(1);		
		planList.setOnItemClickListener(new SlimmingPlanItemClickListener(this));
		
		fetchPlan(false);		
	}
	
	final void updateListView() {
		planList.setAdapter(taskAdapter);
		long nowMillis = new Date().getTime();
		// refresh_time is in seconds; when absent it defaults to now, giving an age of 0 and no
		// automatic refresh. If it is 4000 seconds old, 4000 > 3600 starts a refresh, provided the
		// network is up and fewer than three have run.
		refreshTime = planData.optLong("refresh_time", nowMillis / 1000);
		// Scaled back to milliseconds for the date formatter.
		listView.setLastUpdatedLabel(dateFormat
				.format(new java.sql.Date(refreshTime * 1000)));
		// data older than an hour is refreshed automatically, at most three times
		if ((nowMillis / 1000 - refreshTime) > 60 * 60
				&& appContext.isNetworkConnected() && refreshCount < 3) {
			listView.doPullRefreshing(true, 0);
			refreshCount++;
		}
	}

	final void fetchPlan(boolean needRefresh) {
		new Thread(new SlimmingPlanFetchTask(this, needRefresh)).start();
	}

	/**
	 * Field initializers run before onCreate, so this handler exists before fetchPlan starts the
	 * task.
	 */
	Handler handler = new SlimmingPlanHandler(this);
	
	class TaskAdapter extends BaseAdapter {
		private JSONArray tasks;

		public TaskAdapter() {
			// optJSONArray yields null when the key is missing or not an array, which getCount
			// turns into an empty list.
			tasks = planData.optJSONArray("taskArray");
		}

		@Override
		public int getCount() {
			return tasks != null ? tasks.length() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getTask(position);
		}

		public JSONObject getTask(int position) {
			return tasks != null ? tasks.optJSONObject(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Reused rows carry their ViewHolder as the tag, so the view lookups and hiding the
			// logo happen once per row view.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(SlimmingPlan.this).inflate(
						R.layout.two_line_logo_item, parent, false);
				ImageView logoImage = (ImageView) convertView.findViewById(R.id.two_iv_logo);
				logoImage.setVisibility(View.GONE);
				holder = new ViewHolder();				
				holder.titleText = (TextView)convertView.findViewById(R.id.two_tv_title);
				holder.tipsText = (TextView)convertView.findViewById(R.id.two_tv_tips);
				convertView.setTag(holder);				
			}

			JSONObject task = getTask(position);
			holder.titleText.setText(task.optString("title"));
			holder.tipsText.setText(task.optString("tips"));
			return convertView;
		}

		private class ViewHolder {
			TextView titleText;
			TextView tipsText;
		}
	}

	@Override
	public void onMenuClick() {		
	}


	@Override
	public void onReturnClick() {
		this.finish();		
		
	}

}
