/*
 * Lists blood-pressure guidance items in a pull-to-refresh list under a header bar. onCreate runs
 * initData, initViews and loadData in that order. loadData starts the first request only when the
 * application reports a network connection. Otherwise it shows a long toast and leaves the list
 * empty. Requests run on XueyaLoadThread, which gets this activity, the action, target, catalog
 * and handler. The listeners and XueyaHandler also get this activity and can reach its
 * package-private fields such as records, listAdapter and the footer views.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

/**
 * 血压指导列表
 * 
 * 
 */
public class DirectXueya extends BaseActivity implements HeaderView.OnHeaderViewListener
{

	private static final String TAG = "DirectXueya";
	private Context context;
	private UserInfoBean manager;
	private LayoutInflater inflater;
	private Bundle arguments;
	private LoadingDialog loadingDialog;
	/**
	 * 顶部栏
	 */
	private HeaderView headerView;

	Handler handler;
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	private View header;
	private ListView list;
	private net.velsaro.app.adapter.GuideAdapter adapter;
	List<CommentItem> records = new ArrayList<CommentItem>();
	int position = 0;
	PullToRefreshListView pullListView;
	net.velsaro.app.adapter.GuideAdapter listAdapter;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	AppContext appContext;
	UserInfo currentUser;
	private int total = 0, loadCount = 0;
	private int page;
	private boolean firstLoad = true;
	private View emptyView;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes the activity and consumes the key, and every other key gets the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.direct);
		initData();
		initViews();
		loadData();
	}

	public void initData()
	{
		appContext = (AppContext) getApplication();
		currentUser = appContext.getLoginUser();
		manager = UserInfoBean.getInstance();
	}

	public void initViews()
	{
		// 头部栏
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("血压指导");
		headerView.setHeaderViewListener(this);
		listAdapter = new net.velsaro.app.adapter.GuideAdapter(
				DirectXueya.this, records, R.layout.direct_res);
		footerView = getLayoutInflater()
				.inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		pullListView = (PullToRefreshListView) findViewById(R.id.listview);
		// The footer is attached before the adapter is set, which is the order a plain ListView
		// requires before API 19.
		pullListView.addFooterView(footerView);
		pullListView.setAdapter(listAdapter);
		// Each listener gets this activity, so all of them act on the same records list and
		// footer.
		pullListView.setOnItemClickListener(new XueyaItemClickListener(this));
		pullListView.setOnScrollListener(new XueyaScrollListener(this));
		pullListView.setOnRefreshListener(new XueyaRefreshListener(this));
	}
	public void reload()
	{
	}
	public void loadData()
	{
		// The handler is created even when offline, so it is non-null after loadData whatever the
		// network state.
		handler = new XueyaHandler(this);
		// The network check comes before any thread starts, so no thread is started when offline.
		if (appContext.isNetworkConnected())
		{
			// The first request asks for "bloodpressureguidelist" with catalog 0 and action 1.
			requestData("bloodpressureguidelist", 0, handler, 1);
		} else
		{
			Toast.makeText(this, "网络连接错误", Toast.LENGTH_LONG).show();
		}
	}
	final void requestData(final String target, final int catalog, final Handler handler, final int action)
	{
		// All four arguments go to the thread along with this activity, and each call starts a new
		// thread.
		new XueyaLoadThread(this, action, target, catalog, handler).start();
	}
	

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onMenuClick() {
	}
}
