/*
 * Shows a list of entries that a background load appends after a single empty placeholder row.
 * newInstance stores the month, user id and waibao id in the arguments. onCreateView reads them,
 * builds the list, footer and listeners, and starts loadMonthData on a worker thread. That thread
 * writes into and reads from the shared UserInfoBean singleton, then posts to loadHandler, which
 * appends the returned items on the UI thread and restores the footer.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.velsaro.app.adapter.MyHealthListAdapter;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.widget.PullToRefreshListView;
import net.velsaro.app.widget.PullToRefreshListView.OnRefreshListener;
import net.torvero.app.AppContext;

@SuppressLint("NewApi")
public class History_Myhealth extends Fragment {
	private static final String TAG = "History_Myhealth";
	
	// 生命周期
	private LayoutInflater inflater;
	private Context context;
	private View rootView;
	Bundle arguments;	//参数
	Handler loadHandler;	//加载处理器
	public Handler refreshHandler;	//加载处理器
	AppContext appContext;
	private UserInfo userInfo;
	UserInfoBean dataManager;
	private ArrayList<HashMap<String, Object>> dataList;
	List<CommentItem> healthItems = new ArrayList<CommentItem>();	//原始数据	
	int userId = 0;
	int waibaoId = 0;
	// UI
	Date[] dates;
	float[] values1, values2;
	private boolean hasMore =true; //判断上拉加载标志
	
	MyHealthListAdapter listAdapter;
	PullToRefreshListView listView;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	
	/**
	 * Fragments need a public no-argument constructor for recreation; pages should be created
	 * through newInstance so the arguments exist.
	 */
	public History_Myhealth() {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    public static History_Myhealth newInstance(String tag, int userId, int waibaoId) {
        History_Myhealth fragment = new History_Myhealth ();
        
        // Fragment的成员本来就是一个bundle
        Bundle bundle = new Bundle();
        bundle.putString("month", tag);
        bundle.putInt("userid", userId);
        bundle.putInt("waibao_id", waibaoId);
        
        fragment.setArguments(bundle);
        
        return fragment;
    }
    
	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // initArguments reads arguments, so a bundle set by newInstance is required.
        if (null != bundle) {
        	arguments = bundle;
        }
        
        this.inflater = inflater;
		rootView = inflater.inflate(R.layout.movement_state, null);
		// container must be non-null here because its context feeds the adapter and the
		// application context.
		context = container.getContext();
		
        // Order matters: initArguments sets dataManager and seeds healthItems, which initListView
        // hands to the adapter and loads into.
        initArguments();
        initListView();
        
		return rootView;
	}
	
	/**
	 * 初始化参数
	 */
	public void initArguments() {
		appContext = (AppContext)(context.getApplicationContext());
		userId = arguments.getInt("userid");
		waibaoId = arguments.getInt("waibao_id");
    	dataManager = UserInfoBean.getInstance();
 
    	// 先放入一个空的CommentItem
		CommentItem ci=new CommentItem();
		List<CommentItem> cilist=new ArrayList<CommentItem>();
		cilist.add(ci);
		// The list therefore starts with one row; loaded items are added after this placeholder.
		healthItems.addAll(cilist);
	}
	
	/**
	 * 初始化列表
	 */
	public void initListView() {    
		listAdapter = new MyHealthListAdapter(context, healthItems,R.layout.history_myhealth);
		
		footerView = this.inflater.inflate(R.layout.listview_footer, null);
		
		// 获取控件
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView = (PullToRefreshListView)rootView.findViewById(R.id.listview);
		
		// The footer is added before setAdapter, as older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(listAdapter);
		
		// 事件绑定, 长按
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
				return true;
			}
		});
		
		// 事件绑定, 列表滚动
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean isScrollDown;
			private int lastVisibleIndex;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops after a downward move and the last visible index equals the
				// adapter count, the footer's text is swapped for its progress bar; loadHandler
				// swaps them back.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isScrollDown && lastVisibleIndex == listAdapter.getCount()) {
					footerMoreText.setVisibility(View.GONE);
					footerProgress.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// With first visible 2 and 4 visible, the last index is 5; the move counts as
				// downward when that exceeds the previous last index.
				isScrollDown = firstVisibleItem + visibleItemCount - 1 > lastVisibleIndex ? true : false;
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});
		
	 //下拉刷新
				listView.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void onRefresh() {
					}
				});
		
		loadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
        		// Called before the result check, so the pull-to-refresh state resets after
        		// failures too.
        		listView.onRefreshComplete();	//解决状态显示
            	if (msg.what > 0) {
            		@SuppressWarnings("unchecked")
            		List<CommentItem> list = (List<CommentItem>)msg.obj;
            		// Items are appended, so each load adds to the placeholder and any earlier
            		// results.
            		if (list != null && list.size() > 0) {
            			healthItems.addAll(list);
            		}
            	}
            	listAdapter.notifyDataSetChanged();	//刷新
            	
            	footerProgress.setVisibility(View.GONE);            	
            	footerMoreText.setVisibility(View.VISIBLE);
            };
        };
	    
		// The second argument goes to setWaibaoId, so the page loads for the waibao id it was
		// created with; doWhat and direction are not read.
		loadMonthData("healthcodedatamonth", waibaoId, loadHandler, 1, 0);
	}
	
	final void loadMonthData(String url, int userId, Handler uiHandler, int doWhat, int direction) {
    	new Thread() {
			@Override
			public void run() {
				// The message starts as what 0, and an exception also sets 0, so the handler then
				// appends nothing.
				Message msg = uiHandler.obtainMessage(0);
				try {
		    		dataManager.setWaibaoId(userId);
		    		msg.what = dataManager.loadListData(url);
		    	} catch (Exception e) {
		    		msg.what = 0;
				} finally {
			        // getList is read in finally whatever the result; the handler uses it only
			        // when what is positive.
			        msg.obj = dataManager.getList();
			        uiHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd here and onPageStart in onResume pair page tracking with the fragment's
		// visibility.
		MobclickAgent.onPageEnd("History_Myhealth");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("History_Myhealth");
	}
}
