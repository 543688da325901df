/*
 * Lists blood-sugar guidance items in a pull-to-refresh list. onCreate runs initData, initViews
 * and loadData in that order. initData reads the application context, the logged-in user and the
 * UserInfoBean instance. initViews sets up the back button, title, adapter over guides, footer,
 * and the item, scroll and refresh listeners. loadData creates the XueTangHandler and starts the
 * first request on a background thread. The listener, handler and thread classes each receive this
 * activity, and fields left package-private, such as guides, listAdapter, the footer views and
 * handler, are reachable from them through the shared package.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.widget.LoadingDialog;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

public class DirectXueTang extends BaseActivity
{
	private static final String TAG = "DirectXueTang";
	private Context context;
	private LayoutInflater inflater;
	private Bundle arguments;
	private LoadingDialog loadingDialog;

	private ImageButton backButton;
	private TextView titleView;

	Handler handler;
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	private View header;
	private ListView list;
	private net.velsaro.app.adapter.GuideAdapter adapter;
	List<CommentItem> guides = new ArrayList<CommentItem>();
	int position = 0;
	PullToRefreshListView pullListView;
	net.velsaro.app.adapter.GuideAdapter listAdapter;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	AppContext appContext;
	private UserInfo currentUser;
	private UserInfoBean manager;

	private int page;
	private View emptyView;
	private boolean firstLoad = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
		// Read once at creation, so a login change while this screen is open is not seen here.
		currentUser = appContext.getLoginUser();
		manager = UserInfoBean.getInstance();
	}

	public void initViews()
	{
		backButton = (ImageButton) findViewById(R.id.bt_fanhui);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.tt_title);
		titleView.setText("血糖指导");

		listAdapter = new net.velsaro.app.adapter.GuideAdapter(DirectXueTang.this,
				guides, R.layout.direct_res);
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
		// All three listeners get this activity rather than single fields, so they work on its
		// current state.
		pullListView.setOnItemClickListener(new XueTangItemClickListener(this));
		pullListView.setOnScrollListener(new XueTangScrollListener(this));
		pullListView.setOnRefreshListener(new XueTangRefreshListener(this));
	}

	public void reload()
	{
	}

	public void loadData()
	{
		// The handler is created before the request so that it can be passed to the thread.
		handler = new XueTangHandler(this);
		// The thread receives action 1, catalog 0 and this handler.
		requestData("bloodsugarguidelist", 0, handler, 1);
	}

	final void requestData(final String target, final int catalog,
			final Handler handler, final int action) {
		// Each call starts a new thread with this activity, action, catalog and handler.
		new XueTangLoadThread(this, action, catalog, handler).start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with MobclickAgent.onResume so that the analytics session for this screen is
		// closed.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
