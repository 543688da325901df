/*
 * Fragment that lists a doctor's appointment schedules in a pull-to-refresh list, with its view
 * built in code. A FrameLayout holds a hidden empty-state view with the list on top of it.
 * onCreateView builds the views, shows a progress dialog and starts a ScheduleLoadTask thread, and
 * a ScheduleHandler is bound to the fragment. collectDates and groupSchedulesByDate turn a JSON
 * array of schedules into distinct TO_DATE strings and, for each date, the list of its SCHEDULE_ID
 * strings. Element 0 of schedulesByDate is the dates list itself.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.adapter.ScheduleAdapter;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorYuYueFragment extends Fragment implements View.OnClickListener{
	private View contentView;
	private FrameLayout frameLayout;
	// listview放这里
	PullToRefreshListView refreshListView;
	// 声明对应adapter
	ScheduleAdapter adapter;
	// schedule信息
	JSONArray scheduleArray;
	// 没有数据出现的view
	View emptyView;
	// 组织用的
	List<String> dates = new ArrayList<String>();
	List<List<String>> schedulesByDate = new ArrayList<List<String>>();
	
	
	ListView listView;
	
	// 进度窗
    ProgressDialog progressDialog;
    
    Handler handler = new ScheduleHandler(this);
    
 	private Uri uri;
 	// 加载类
 	private MemberInfo scheduleLoader;
 	// 参考Activity
 	Context context;
 	// 通用的LayoutParams
 	private LayoutParams wrapParams;

	AppContext appContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Index 0 of schedulesByDate is the dates list object itself, so the per-date lists start
		// at index 1. For example, dates [d1, d2] gives [dates, ids of d1, ids of d2] after
		// grouping.
		schedulesByDate.add(dates);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化参考Activity
		context = inflater.getContext();
		// 初始化通用LayoutParams，填满parent
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// wrapParams is kept for later use, while the match-parent params above are used for the
		// root and the empty view.
		wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 初始化framelayout
		FrameLayout rootLayout = new FrameLayout(getActivity());
		rootLayout.setLayoutParams(fl);
		// The list must exist before initViews runs, because initViews configures it without a
		// null check.
		refreshListView = new PullToRefreshListView(context);
		// 初始化empty view
		emptyView = LayoutInflater.from(context).inflate(R.layout.empty_guahao_view, null);
		emptyView.setLayoutParams(fl);
		// The empty view is hidden at first and added before the list. In a FrameLayout the later
		// child draws on top, so the list covers it.
		emptyView.setVisibility(View.GONE);
		rootLayout.addView(emptyView);
		
		initViews();
		initListeners();
		
		rootLayout.addView(refreshListView);
		
		// progressDialog is created in initViews, so showing it has to come after that call.
		progressDialog.show();
		// The same packed code as elsewhere: 3<<16|1 is 196609, handed to ScheduleLoadTask
		// unchanged.
		loadSchedules(3<<16|1);
		
		return rootLayout;
	}
	
	private void initViews() {
		// 初始化AppContext
		appContext = (AppContext)getActivity().getApplication();
		// 初始化进度窗
		progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIcon(null);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在努力加载请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
		
		// Refreshing and item clicks are delegated to helper classes that take this fragment.
		refreshListView.setOnRefreshListener(new RefreshListener8(this));
		// 获取listview
		listView = refreshListView.getRefreshableView();
		// 设置无滚动栏
		listView.setVerticalScrollBarEnabled(false);
		// 设置缓存颜色为transparent
		listView.setCacheColorHint(0);
		// 设置divider为transparent，高为0
		listView.setDividerHeight(0);
		listView.setSelector(R.color.transparent);
		listView.setOnItemClickListener(new ItemClickListener2(this));
	}
	
	private void initListeners() {
	}

	@Override
	public void onClick(View v) {
	}
	
	// 加载schedules信息
	private void loadSchedules(int what) {
		Thread t = new Thread(new ScheduleLoadTask(this, what));
		t.start();
	}
	
	// 组织schedules信息，根据预约日期来组织
	private void groupSchedulesByDate(JSONArray schedules) {
	    // date列表作为项目标题
	    // 对于每个date，遍历每一个schedule，找出相应date的schedule存入一个列表(list)，并把该list存入schedulesByDate(list)
	    for(int i = 0;i < dates.size(); i++) {
	        String date = dates.get(i);
	        List<String> scheduleIds = new ArrayList<String>(); 
	        for(int j = 0;j < schedules.length(); j++) {
	            JSONObject schedule = schedules.optJSONObject(j);
	            if(date.equals(schedule.optString("TO_DATE"))) {
	                scheduleIds.add(schedule.optString("SCHEDULE_ID"));
	            }
	        }
	        // Lists are appended without clearing earlier ones, so each call adds one more list
	        // per date.
	        schedulesByDate.add(scheduleIds);
	    }
	}
	
	final void collectDates(JSONArray schedules) {
	    for(int i = 0;i < schedules.length(); i++) {
            JSONObject schedule = schedules.optJSONObject(i);
            String toDate = schedule.optString("TO_DATE");
            // Dates are appended without clearing the list first, so the list also keeps dates
            // from earlier calls.
            dates.add(toDate);
        }
	    
	    // 去掉重复的日期，保留最后出现的那个
	    for(int i = 0;i < dates.size(); i++) {
	        for(int j = i + 1;j < dates.size(); j++) {
	            if(dates.get(i).equals(dates.get(j))) {
	                dates.remove(i);
	                i--;
	                break;
	            }
	        }
	    }
	}
}
