/*
 * Shows a user's blood pressure history as a pull-to-refresh list: in chart mode through
 * XueyaAdapter over monthData, or in list mode through a SimpleAdapter over dataList. It also
 * implements History_Main.HistoryFragmentCallback, so when a date is selected it shows that date
 * and loads that day's readings on a XueyaDayFetchThread. onCreateView runs initData and then
 * initViews. Each run of initViews rebuilds the footer, adapter, listeners and handler and starts
 * a type 2 XueyaFetchThread. Both kinds of fetch are handed the same refreshHandler field.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.adapter.PagerAdapter;
import net.velsaro.app.adapter.XueyaAdapter;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

public class History_Xueya extends Fragment implements History_Main.HistoryFragmentCallback{
	private static final String TAG = "History_Xueya";
	
	private ImageButton prevButton;
	private ImageButton nextButton;
	private ChartHelper chartHelper;
	
	
	private ViewPager pager;			// 翻页控件
	private PagerAdapter pagerAdapter;	// 滑动图片适配器
	
	private UserInfo dataBean;
	
	private ListView listView;
	
	private Context context;
	public Handler handler;					//  GUI线程通知对象
	
	Bundle arguments;
	private LayoutInflater inflater;
	
	AppContext appContext;
	private UserInfoBean userBean;
	
	/** 数据部分 **/
	// 表格
	String[] timeLabels;
	int userId = 0;
	int waibaoId = 0;
	
	float[] systolics; // 高压
	float[] diastolics; // 低压
	float[] pulses; 		// 脉搏
	
	String[] systolicDates;
	String[] diastolicDates;
	String[] pulseDates;
	
	
	private boolean firstLoad = true;
	
	/** 数据部分结束 */
	
	/** 列表&控件 */
	ArrayList<HashMap<String, Object>> dataList;
	SimpleAdapter listAdapter;
	
	/** 控件部分 **/
	PullToRefreshListView pullListView;
	XueyaAdapter adapter;
	List<CommentItem> monthData = new ArrayList<CommentItem>();
	Handler refreshHandler;
	
	View footerView;
	TextView footMoreText;
	ProgressBar footProgress;
	
	/** 控件部分结束 **/
	
	private View rootView;
	/** 切换列表ui **/
	int mode = 0; // 0图表 1列表
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle arguments = getArguments();
		if (arguments != null) {
			this.arguments = arguments;
		}
		
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.movement_state, null);
		// The context is taken from container, so this view cannot be created without a parent.
		context = container.getContext();
		initData();
		initViews();
		
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		try {
			// If the activity does not implement the callback, the cast throws, the exception is
			// ignored and listener stays null.
			listener = (History_Main.HistoryFragmentCallback) activity;
		} catch(Exception e) {
		}
		super.onAttach(activity);
	}
	
	public void initData() {
		appContext = (AppContext) context.getApplicationContext();
		// The ids are stored in the bundle as strings and parsed back here, with 0 passed as the
		// fallback value.
		userId = DateUtil.toInt(arguments.getString("userid"), 0);
		waibaoId = DateUtil.toInt(arguments.getString("waibao_id"), 0);
		userBean = UserInfoBean.getInstance();
		dataList = new ArrayList<HashMap<String, Object>>();
		// Seeds monthData with one empty CommentItem, so chart mode starts with exactly one entry.
		CommentItem itemData = new CommentItem();
		List<CommentItem> dataTemp = new ArrayList<CommentItem>();
		dataTemp.add(itemData);
		monthData.addAll(dataTemp);
	}
	
	public void initViews() {
		// Removes the previous footer before adding a new one, so repeated toggles keep exactly
		// one footer.
		if (footerView != null && pullListView != null) {
			pullListView.removeFooterView(footerView);
		}
		footerView = inflater.inflate(R.layout.listview_footer, null);
		footMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		pullListView.addFooterView(footerView);
		
		if (mode == 1) { // 列表
			// The five keys map, in order, onto the five row views.
			listAdapter = new SimpleAdapter(context, dataList, R.layout.history_list_item, new String[] {"itemtime", "itemprocess", "itemtext1", "itemtext2", "itemtext3"}, new int[] {R.id.tv_time, R.id.tv_process, R.id.tv_text1, R.id.tv_text2, R.id.tv_text3});
			pullListView.setAdapter(listAdapter);
		} else {
			adapter = new XueyaAdapter(context, monthData, R.layout.history_xueya);
			pullListView.setAdapter(adapter);
		}
		
		pullListView.setOnItemLongClickListener(new XueyaItemLongClickListener(this));
		pullListView.setOnScrollListener(new XueyaScrollListener(this));
		pullListView.setOnRefreshListener(new XueyaRefreshListener(this));
		// A new handler is created on each rebuild, and both the toggle fetch and the day fetch
		// use this newest one.
		refreshHandler = new XueyaHandler(this);
		// The first load and every rebuild request type 2.
		fetchData("xueyalist",0, refreshHandler, 2, 0);
	}
	
	final void fetchData(String alarmid, int days, Handler handler, int type, int day_type) {
		new XueyaFetchThread(this, type, alarmid, days, day_type, handler).start();
	}
	
	public void toggleMode() {
		if (mode == 1) {
			mode = 0;
		} else {
			mode = 1;
			footMoreText.setText("");
		}
		
		initViews();
		// initViews has already requested type 2, so a toggle starts a type 2 xueyalist request
		// and then a type 1 request.
		fetchData("xueyalist",0, refreshHandler, 1, 0);
	}
	
	public static History_Xueya newInstance(String month, int userId, int waibaoId, int mode) {
		History_Xueya f = new History_Xueya();
		// mode is set on the field and not stored in the bundle, so only this instance carries it.
		f.mode = mode;
		Bundle args = new Bundle();
		args.putString("month", month);
		args.putString("userid", "" + userId);
		args.putString("waibao_id", "" + waibaoId);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// onResume starts and onPause ends the analytics page named by TAG, keeping the two calls
		// paired.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	/**
	 * Set in onAttach when the hosting activity implements the callback; null otherwise.
	 */
	private History_Main.HistoryFragmentCallback listener;

	@Override
	public void onDataSelected(String date) {
		// Shows the selected date as a long toast, then loads that day's readings with
		// dayxueyalist through whichever refreshHandler initViews created last.
		Toast.makeText(context, date, Toast.LENGTH_LONG).show();
		fetchDayData("dayxueyalist", refreshHandler, date);
	}
	
	private void fetchDayData(String alarmMethod, Handler handler, String date) {
	 	// Each selection starts its own thread, so several quick selections run their loads at the
	 	// same time.
	 	new XueyaDayFetchThread(this, alarmMethod, date, handler).start();
	}
}
