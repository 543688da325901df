/*
 * Lists the signed-in user's consultation history in a pull-to-refresh list. Setup builds the
 * header, list and centred empty view. If the user is logged in, it starts a background fetch of
 * the first page; otherwise it turns off every pull and scroll load. A receiver for the question
 * broadcast action is registered at creation and unregistered on destroy. The activity and
 * HistoryAdapter share one items list, so the adapter renders whatever the activity holds.
 * getCachedInt and putCachedInt keep per-user integers as strings in private preferences.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;

public class MyDoctorPageActivity  extends Activity  implements View.OnClickListener, HeaderView.OnHeaderViewListener{


	LoadingDialog loader;
	AppContext appContext;
	Handler handler;
	//刷新类控件
	PullToRefreshListView listView;
	private ListView listContent;
	private View emptyView;
	
	HistoryAdapter adapter;
	/**
	 * This instance is handed to HistoryAdapter, so its contents are exactly what the list shows.
	 */
	List<CommentItem> items= new ArrayList<CommentItem>();
	LinearLayout noDataLayout;

	private HeaderView headerView;
	private BroadcastReceiver receiver;

	/**
	 * pageNumber and lastId are the paging position; loadData resets them to 1 and 0 for a fresh
	 * first page.
	 */
	int pageNumber = 1;
	int lastId = 0;
	long lastRequestTime = 0;

	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.mydoctor_zixun_layout);  
		initViews();

		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.garrotro.miao.QUESTION");
		receiver = new QuestionReceiver(this);
		// Registered here and released in onDestroy, so each created activity registers exactly
		// once.
		registerReceiver(receiver, filter);  
	}  

	public void initViews() {
		appContext =(AppContext)getApplicationContext();

		headerView = (HeaderView)findViewById(R.id.headview);
		headerView.setTitleText("我的咨询");
		headerView.setHeaderViewListener(this);

		noDataLayout=(LinearLayout)findViewById(R.id.no_data_layout);
		listView = (PullToRefreshListView) findViewById(R.id.zixun_info);
		// Pull-to-load is enabled here but turned off again below when no user is logged in.
		listView.setPullLoadEnabled(true);
		//listContent是所需刷新的子ListView
		listContent = listView.getRefreshableView();
		listView.setOnRefreshListener(new RefreshListener(this));


		if (appContext.isLoggedIn())
			loadData();
		else{
			listView.setPullRefreshEnabled(false);
			listView.setPullLoadEnabled(false);
			listView.setScrollLoadEnabled(false);
		}

		// 列表无数据时显示的视图
		emptyView = LayoutInflater.from(this).inflate(R.layout.empty_chunyu_view, null);
		emptyView.setVisibility(View.GONE);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Gravity CENTER places the empty view in the middle of the list's parent rather than at
		// its top-left.
		lp.gravity = Gravity.CENTER;
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		emptyView.setLayoutParams(lp);
		((ViewGroup) listContent.getParent()).addView(emptyView);
		// The inner list shows this view instead of rows whenever the adapter count is 0.
		listContent.setEmptyView(emptyView);

		adapter=new HistoryAdapter(this, items, R.layout.chunyudoctor_history_item);
		listContent.setDividerHeight(0);
		listContent.setAdapter(adapter);

	}

	private void loadData() {

		// A new handler is made on each load and passed to the fetch thread.
		handler = new UpdateHandler(this);
		pageNumber = 1;
		lastId = 0;

		// The first page always uses lastId 0, matching the reset just above.
		fetchInBackground(0, handler, pageNumber);
	}

	private void fetchInBackground(int lastId, Handler handler, int pageNumber) {
		// The parameters reach FetchThread in a different order (page, lastId, handler) from this
		// method's own order.
		new FetchThread(this,pageNumber,lastId,handler).start();
	}

	//读取键值。
	public int getCachedInt(String key, int defaultValue) {
		// Stored strings are parsed with Integer.parseInt, so a value written in this slot other
		// than by putCachedInt could throw NumberFormatException.
		SharedPreferences prefs = this.getSharedPreferences("data",Context.MODE_PRIVATE);
		// The key holds the user id and the default, so get and put must be called with the same
		// defaultValue. For example, user 42, key "page" and default 1 give "chunyu_42_page_1". An
		// absent entry reads as the default.
		return Integer.parseInt(prefs.getString("chunyu_" + appContext.getUserId() +"_" + key+ "_" + defaultValue, "" + defaultValue));
	}

	//存放键值。
	public void putCachedInt(String key, int defaultValue, int value) {
		SharedPreferences.Editor editor = this.getSharedPreferences("data",Context.MODE_PRIVATE).edit();
		// The value is saved as a decimal string so getCachedInt can parse it back under the same
		// composed key.
		editor.putString("chunyu_" + appContext.getUserId() + "_" + key + "_" + defaultValue, "" + value);
		// commit writes synchronously before returning, so a getCachedInt call right after sees
		// the new value.
		editor.commit();
	}      


	@Override
	public void onClick(View v) {
	}   

	@Override
	public void onDestroy() {
		// The receiver is unregistered before super.onDestroy, while the activity is still valid.
		unregisterReceiver(receiver);  
		super.onDestroy();
	}

	public class HistoryAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<CommentItem> items;

		public HistoryAdapter(Context context, List<CommentItem> items, int nResource)
		{
			inflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public int getCount() { return items.size(); }

		@Override
		public Object getItem(int position) { return position; }

		@Override
		public long getItemId(int arg0) { return 0; }

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			CommentItem item = items.get(position);
			// A fresh row is inflated on every call rather than reusing convertView.
			convertView = LayoutInflater.from(MyDoctorPageActivity.this).inflate(R.layout.chunyudoctor_history_item, null);

			LinearLayout layout1 = (LinearLayout) convertView.findViewById(R.id.newstyle_layout);
			LinearLayout layout2 = (LinearLayout) convertView.findViewById(R.id.oldstyle_layout);

			TextView title = (TextView) convertView.findViewById(R.id.tv_chunyu_title);
			// The title goes into both layouts so that whichever one is made visible below shows
			// it.
			title.setText(DateUtil.toText(item.getValue("title")));

			title = (TextView) convertView.findViewById(R.id.tv_chunyu_title1);
			title.setText(DateUtil.toText(item.getValue("title")));

			title = (TextView) convertView.findViewById(R.id.tv_time_str);
			title.setText(DateUtil.toText(item.getValue("time_str")));

			title = (TextView) convertView.findViewById(R.id.tv_problem_status);
			title.setText(DateUtil.toText(item.getValue("problem_status")));

			title = (TextView) convertView.findViewById(R.id.tv_problem_status1);
			title.setText(DateUtil.toText(item.getValue("problem_status")));

			title = (TextView) convertView.findViewById(R.id.chunyu_keshi_name);
			title.setText(DateUtil.toText(item.getValue("keshi_name")));

			String dian = DateUtil.toText(item.getValue("dian"));

			// Only the exact new-reply status text selects the new-style layout and its mark1
			// badge; any other status uses the old-style layout and the plain mark.
			if ("新回复".equals(DateUtil.toText(item.getValue("problem_status"))))
			{
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.GONE);

				// An empty "dian" leaves the badge as inflated; "true" shows it, and any other
				// text hides it.
				if (!StringUtils.isEmpty(dian))
				{
					convertView.findViewById(R.id.chunyu_tv_mark1).setVisibility("true".equals(dian) ? View.VISIBLE : View.GONE);
				}
			}
			else
			{
				layout1.setVisibility(View.GONE);
				layout2.setVisibility(View.VISIBLE);

				if (!StringUtils.isEmpty(dian))
				{
					convertView.findViewById(R.id.chunyu_tv_mark).setVisibility("true".equals(dian) ? View.VISIBLE : View.GONE);
				}
			}

			TextView el = (TextView) convertView.findViewById(R.id.chunyu_status_mianfei);
			// Only "0" shows the free label; any other value, including empty, shows the
			// member-question label.
			if ("0".equals(DateUtil.toText(item.getValue("member_status"))))
			{
				el.setText("免费");
			}
			else
			{
				el.setText("会员提问");
			}

			// Each row gets its own listener bound to that row's item.
			convertView.setOnClickListener(new ItemClickListener(this,item));

			return convertView;
		}
	}

	@Override
	public void onMenuClick() {

	}

	@Override
	public void onReturnClick() {

		// Returning from the header closes the screen, which also unregisters the receiver in
		// onDestroy.
		finish();
	}
}
