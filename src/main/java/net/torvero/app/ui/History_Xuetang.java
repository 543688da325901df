/*
 * Shows a user's blood sugar history as a pull-to-refresh list: in chart mode through
 * XuetangAdapter over monthData, or in list mode through a SimpleAdapter over dataList.
 * onCreateView runs initData and then initViews. Each run of initViews rebuilds the footer,
 * adapter, listeners and handler and starts a XuetangFetchThread. groupByWeekday splits the
 * parallel arrays sugars, sugarTimeTypes and sugarDates into seven groups, one per measurement
 * period. toggleMode flips the mode and rebuilds, then starts one more fetch on top of the one
 * initViews sends.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.adapter.XuetangAdapter;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

public class History_Xuetang extends Fragment {
	private static final String TAG = "History_Xuetang";
	
	/**
	 * Parallel arrays: index i of sugars, sugarTimeTypes and sugarDates describes the same
	 * reading, and only time types 1 to 7 are grouped.
	 */
	float[] sugars;
	int[] sugarTimeTypes;
	Date[] sugarDates;
	
	private UserInfo dataBean;
	
	private Context context;
	public Handler handler;					//  GUI线程通知对象
	
	Bundle arguments;
	private LayoutInflater inflater;
	
	AppContext appContext;
	UserInfoBean userBean;
	
	/** 数据部分 **/
	int userId = 0;
	int waibaoId = 0;
	
	private boolean firstLoad = true;
	
	/**
	 * Per-period groups built by groupByWeekday, indexed by time type minus 1; a period with no
	 * readings keeps a null slot.
	 */
	float[][] sugarGroups;
	private int[][] sugarTimeGroups;
	Date[][] sugarDateGroups;
	
	ArrayList<HashMap<String, Object>> dataList;
	SimpleAdapter listAdapter;
	
	/**
	 * Index 0 is empty, so a time type from 1 to 7 can index its period label directly.
	 */
	String[] weekNames = {"", "早餐前","早餐后","午餐前","午餐后","晚餐前","晚餐后","睡前"};
	/** 数据部分结束 **/

	/** 控件部分 **/
	PullToRefreshListView pullListView;
	XuetangAdapter adapter;
	List<CommentItem> monthData = new ArrayList<CommentItem>();
	Handler refreshHandler;
	
	View footerView;
	ProgressBar footProgress;
	TextView footMoreText;
	
	private View rootView;
	/** 切换列表ui **/
	int mode = 0; // 0图表 1列表
	/** 控件部分结束 **/
	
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
	
	public void initData() {
		appContext = (AppContext) context.getApplicationContext();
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
		if (pullListView != null && footerView != null) {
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
			adapter = new XuetangAdapter(context, monthData, R.layout.history_xuetang);
			pullListView.setAdapter(adapter);
		}
		
		pullListView.setOnItemLongClickListener(new XuetangItemLongClickListener(this));
		pullListView.setOnScrollListener(new XuetangScrollListener(this));
		pullListView.setOnRefreshListener(new XuetangRefreshListener(this));
		// A new handler is created on each rebuild, and toggleMode's fetch uses this newest one.
		refreshHandler = new XuetangHandler(this);
		fetchData("xuetanglist",0, refreshHandler, 1, 0);
	}
	
	final void fetchData(String alarmid, int days, Handler handler, int type, int day_type) {
		new XuetangFetchThread(this, type, alarmid, days, day_type, handler).start();
	}
	
	// 按测量时段（1~7）分组
	public void groupByWeekday() {
		// Returns without touching the groups when no readings are loaded, which leaves any
		// earlier grouping in place.
		if (sugars == null)
			return;
		sugarGroups = new float[7][];
		sugarTimeGroups = new int[7][];
		sugarDateGroups = new Date[7][];
		// nums counts the readings in each period, and sums holds each period's next write
		// position; both are indexed by time type minus 1.
		int[] nums = new int[7];
		int[] sums = new int[7];
		for (int i = 0; i < sugars.length; i ++) {
			// Time types outside 1 to 7 are skipped here and again in the fill pass, so the counts
			// and the writes always agree.
			if (sugarTimeTypes[i] > 7 || sugarTimeTypes[i] <= 0)
				continue;
			nums[sugarTimeTypes[i] - 1] ++;
		}
		
		for (int i = 0; i < 7; i ++) {
			if (nums[i] <= 0)
				continue;
			// Only periods that have readings get arrays, each sized exactly to its count. For
			// example, time types {1, 3, 1, 9} give nums {2, 0, 1, 0, 0, 0, 0}: group 0 holds
			// readings 0 and 2, group 2 holds reading 1, reading 3 is dropped and the other slots
			// stay null.
			sugarGroups[i] = new float[nums[i]];
			sugarTimeGroups[i] = new int[nums[i]];
			sugarDateGroups[i] = new Date[nums[i]];
		}
		
		for (int i = 0; i < sugars.length; i ++) {
			int idx = sugarTimeTypes[i] - 1;
			if (idx < 0 || idx >= 7)
				continue;
			// Readings keep their original order within each group; sugarTimeTypes and sugarDates
			// must be at least as long as sugars.
			sugarGroups[idx][sums[idx]] = sugars[i];
			sugarTimeGroups[idx][sums[idx]] = sugarTimeTypes[i];
			sugarDateGroups[idx][sums[idx]] = sugarDates[i];
			sums[idx] ++;
		}
	}
	
	public void toggleMode() {
		if (mode == 1) {
			mode = 0;
		} else {
			mode = 1;
			footMoreText.setText("");
		}
		
		initViews();
		// Together with the request that initViews has just started, a toggle sends two identical
		// xuetanglist requests.
		fetchData("xuetanglist",0, refreshHandler, 1, 0);
	}
	
	public static History_Xuetang newInstance(String month, int userId, int waibaoId, int mode) {
		History_Xuetang f = new History_Xuetang();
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
	
}
