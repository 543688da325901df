/*
 * Shows a user's weight history as a pull-to-refresh list: through WeightAdapter over weightList,
 * or in list mode through FatListAdapter over fatList. onCreateView runs initData and then
 * initViews. initViews both rebuilds the list and starts the data loads, so every rebuild also
 * fetches again. Loads run on TizhongFetchThread instances, each handed this fragment, the current
 * mode and the newest TizhongHandler. Two application properties decide which request type each of
 * the two loads uses, and each property is reset to 0 after it is read as set.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.adapter.FatListAdapter;
import net.velsaro.app.adapter.WeightAdapter;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

public class History_Tizhong extends Fragment {
	private static final String TAG = "History_Tizhong";
	
	private UserInfo dataBean;
	
	private ListView listView;
	
	private Context context;
	public Handler handler;					//  GUI线程通知对象
	
	Bundle arguments;
	private LayoutInflater inflater;
	
	AppContext appContext;
	UserInfoBean userBean;
	
	/** 数据部分 **/
	float[] weights;
	Date[] weightDates;
	float[] fatRates;
	Date[] fatDates;
	float[] bmis;
	Date[] bmiDates;
	
	/** 数据部分结束 **/

	/** 控件部分 **/
	PullToRefreshListView pullListView;
	WeightAdapter weightAdapter;
	FatListAdapter listAdapter;
	List<CommentItem> weightList = new ArrayList<CommentItem>(); // 体重历史数据
	List<CommentItem> fatList = new ArrayList<CommentItem>();
	Handler refreshHandler;
	
	View footerView;
	ProgressBar footProgress;
	TextView footMoreText;
	
	/** 控件部分结束 **/
	
	private View rootView;
	
	int userId = 0;
	int waibaoId = 0;
	
	private boolean firstLoad = true;
	
	int mode = 0; //  0:图片 1:列表
	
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
		// The context is taken from the inflater and not the container, so a null container does
		// not stop the view from being built.
		context = inflater.getContext();
		
		initData();
		initViews();
		
		return rootView;
	}
	
	public void initData() {
		appContext = (AppContext) context.getApplicationContext();
		// The ids are stored in the bundle as strings and parsed back here, with 0 passed as the
		// fallback value.
		userId = DateUtil.toInt(arguments.getString("userid"), 0);
		waibaoId = DateUtil.toInt(arguments.getString("waibao_id"), 0);
		userBean = UserInfoBean.getInstance();
		// Seeds weightList with one empty CommentItem, so the chart-mode adapter starts with
		// exactly one entry.
		CommentItem itemData = new CommentItem();
		List<CommentItem> dataTemp = new ArrayList<CommentItem>();
		dataTemp.add(itemData);
		weightList.addAll(dataTemp);
	}
	
	public void initViews() {
		// Removes the footer added by the previous call before a new one is inflated and added, so
		// repeated toggles leave exactly one footer on the list.
		if (footerView != null && pullListView != null) {
			pullListView.removeFooterView(footerView);
		}
		footerView = inflater.inflate(R.layout.listview_footer, null);
		footMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		pullListView.addFooterView(footerView);
		
		if (mode == 1) {
			listAdapter = new FatListAdapter(context, fatList, R.layout.history_list_item_tizhong);
			pullListView.setAdapter(listAdapter);
		} else {
			weightAdapter = new WeightAdapter(context, weightList, R.layout.history_weight);
			pullListView.setAdapter(weightAdapter);
		}
		pullListView.setOnItemLongClickListener(new TizhongItemLongClickListener(this));
		pullListView.setOnScrollListener(new TizhongScrollListener(this));
		pullListView.setOnRefreshListener(new TizhongRefreshListener(this));
		// A new handler is created on every rebuild; toggleMode depends on this field holding the
		// newest one.
		refreshHandler = new TizhongHandler(this);
		// The null check runs before equals, so an unset property counts the same as one not equal
		// to "1".
		boolean refresh = (((appContext.getProperty("tizhong_lishi") != null) && (appContext.getProperty("tizhong_lishi").equals("1"))));
		// A set flag is used up by writing "0" and picks type 2; otherwise this first fetch uses
		// type 1.
		if (refresh) {
			appContext.setProperty("tizhong_lishi", "0");
			fetchData("physicallist", 0, refreshHandler, 2, 0, mode);
		} else {
			fetchData("physicallist", 0, refreshHandler, 1, 0, mode);
		}
		// The second flag works the other way round: when set, it is reset and picks type 1;
		// otherwise type 2. Two fetches start in every case. For example, with tizhong_lishi "1"
		// and tizhong_lishi_list unset, both fetches use type 2, and with neither set, one of each
		// type runs.
		refresh = (((appContext.getProperty("tizhong_lishi_list") != null) && (appContext.getProperty("tizhong_lishi_list").equals("1"))));
		if (refresh) {
			appContext.setProperty("tizhong_lishi_list", "0");
			fetchData("physicallist", 0, refreshHandler, 1, 0, mode);
		} else {
			fetchData("physicallist", 0, refreshHandler, 2, 0, mode);
		}
	}
	
	final void fetchData(String alarmid, int days, Handler handler, int type, int day_type, int mode) {
		// The current mode is passed to the thread together with the request parameters.
		new TizhongFetchThread(this, type, alarmid, days, day_type, mode, handler).start();
	}
	
	public void toggleMode() {
		if (mode == 1) {
			mode = 0;
		} else {
			mode = 1;
			footMoreText.setText("");
		}
		initViews();
		// initViews has already started its two fetches; after that, one more message with what 0
		// is posted to the handler it just created.
		Message msg = new Message();
		msg.what = 0;
		refreshHandler.sendMessage(msg);
	}
	
	public static History_Tizhong newInstance(String month, int userId, int waibaoId, int mode) {
		History_Tizhong f = new History_Tizhong();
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
