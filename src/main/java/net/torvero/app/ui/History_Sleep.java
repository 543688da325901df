/*
 * Shows a user's sleep history for one month as a pull-to-refresh list, which can use a
 * chart-style adapter or plain text rows. newInstance puts the month and ids into the arguments
 * and sets the display mode. onCreateView then runs initData, initViews and loadInitial in that
 * order, because each step uses fields the step before it set. Each data request starts its own
 * SleepFetchThread, which is handed this fragment and a handler. The listeners on the list are
 * also handed the fragment, so they share its fields.
 */
package net.torvero.app.ui;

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

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.adapter.PagerAdapter;
import net.velsaro.app.adapter.SleepAdapter;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

public class History_Sleep extends Fragment {
	private static final String TAG = "History_Sleep";
	
	private ImageButton prevButton;
	private ImageButton nextButton;
	private ChartHelper chartHelper;
	
	
	private ViewPager pager;			// 翻页控件
	private PagerAdapter pagerAdapter;	// 滑动图片适配器
	
	private UserInfo dataBean;
	
	private ListView listView;
	
	private Context context;
	public Handler handler;					//  GUI线程通知对象
	
	private Bundle arguments;
	private LayoutInflater inflater;
	
	AppContext appContext;
	UserInfoBean userBean;
	
	/** 数据部分 **/
	ArrayList<HashMap<String, Object>> dataList;
	SimpleAdapter timeAdapter;
	float[] scores;
	float[] ratios;
	int[] startTimes;
	int[] endTimes;
	int[] durations;
	int[] dayIndexes;
	Date[] dates;
	
	/** 数据部分结束 **/

	/** 控件部分 **/
	PullToRefreshListView pullListView;
	SleepAdapter listAdapter;
	List<CommentItem> monthData = new ArrayList<CommentItem>();
	Handler refreshHandler;
	
	View footerView;
	ProgressBar footProgress;
	TextView footMoreText;
	
	/** 控件部分结束 **/
	
	private View rootView;
	
	int userId = 0;
	int waibaoId = 0;
	
	private boolean firstLoad = true;
	
	String month = "";
	
	/** 切换模式 0 图形  1 列表 **/
	int mode = 0;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initData reads this.arguments without a null check, so the fragment must be created
		// through newInstance, which always supplies a bundle.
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
		
		loadInitial();
		
		return rootView;
	}
	
	public void initData() {
		appContext = (AppContext) context.getApplicationContext();
		// The ids are stored in the bundle as strings and parsed back here, with 0 passed as the
		// fallback value.
		userId = DateUtil.toInt(arguments.getString("userid"), 0);
		waibaoId = DateUtil.toInt(arguments.getString("waibao_id"), 0);
		userBean = UserInfoBean.getInstance();
		month = arguments.getString("month");
		dataList = new ArrayList<HashMap<String, Object>>();
		// Seeds monthData with one empty CommentItem, so chart mode starts with exactly one entry
		// to bind.
		CommentItem itemData = new CommentItem();
		List<CommentItem> dataTemp = new ArrayList<CommentItem>();
		dataTemp.add(itemData);
		monthData.addAll(dataTemp);
	}
	
	public void initViews() {
		footerView = inflater.inflate(R.layout.listview_footer, null);
		footMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		
		// Mode 1 binds dataList through a SimpleAdapter that maps the four keys, in order, onto
		// the four row views; any other mode value uses SleepAdapter over monthData.
		if (mode == 1) { // 列表
			timeAdapter = new SimpleAdapter(context, dataList, R.layout.history_list_item2, new String[] {"itemtime", "itemprocess", "itemtext1", "itemtext2"}, new int[] {R.id.tv_time, R.id.tv_process, R.id.tv_text1, R.id.tv_text2});
			pullListView.setAdapter(timeAdapter);
		}
		else {
			listAdapter = new SleepAdapter(context, monthData, R.layout.history_sleep);
			pullListView.setAdapter(listAdapter);
		}
		// Each listener is given this fragment so it can reach the shared fields and call back
		// into it.
		pullListView.setOnItemLongClickListener(new SleepItemLongClickListener(this));
		pullListView.setOnScrollListener(new SleepScrollListener(this));
		pullListView.setOnRefreshListener(new SleepRefreshListener2(this));
		
	}
	
	private void loadInitial() {
		// The handler is created only here, and toggleMode reuses it, so loadInitial must run
		// before any toggle.
		refreshHandler = new SleepHandler2(this);
		fetchData("sleeplist", 0, refreshHandler, 1, 0);
	}
	
	final void fetchData(String alarmid, int days, Handler handler, int type, int day_type) {
		// Each call starts a new thread, so overlapping requests run at the same time, each
		// holding its own handler reference.
		new SleepFetchThread(this, type, alarmid, days, day_type, handler).start();
	}
	
	/**
	 * Flips between modes 0 and 1, and clears the footer text when entering list mode. The views
	 * are then rebuilt for the new mode, and the same type 1 sleeplist request is sent again
	 * through the handler from loadInitial.
	 */
	public void toggleMode() {
		if (mode == 1) {
			mode = 0;
		} else {
			mode = 1;
			footMoreText.setText("");
		}
		
		initViews();
		fetchData("sleeplist", 0, refreshHandler, 1, 0);
	}
	
	public static History_Sleep newInstance(String month, int userId, int waibaoId, int mode) {
		History_Sleep f = new History_Sleep();
		// mode is set on the field and not stored in the bundle, so only this instance carries it.
		f.mode = mode;
		Bundle args = new Bundle();
		args.putString("month", month);
    	args.putString("userid", userId + "");
    	args.putString("waibao_id", waibaoId + "");
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Analytics page tracking: onResume starts and onPause ends the page named by TAG, so the
		// two calls stay paired as the fragment is shown and hidden.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}
}
