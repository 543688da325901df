/*
 * Shows a pull-to-refresh list backed by familyItems and FamilyListAdapter, with a footer row, an
 * add button and a header drop-down menu. onCreate runs initData, then initViews, then
 * loadFamilyList, and the order matters. initData creates scrollHandler and registers the
 * ACTION_SYSMSG receiver, initListView hands scrollHandler to the adapter, and loadFamilyList
 * creates refreshHandler before the first LoadThread starts. When the add screen (request code 4)
 * returns RESULT_OK, a new LoadThread starts on the same refreshHandler in mode 2. onDestroy
 * unregisters the receiver that initData registered.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.FamilyListAdapter;
import net.velsaro.app.api.ApiClient;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

/**
 * 家庭关爱
 */
public class Familylove extends BaseActivity implements View.OnClickListener,HeaderView.OnHeaderViewListener {

	UserInfo currentUser;
	MorePopup morePopup;
	MemberInfo currentPerson;
	PullToRefreshListView refreshListView;
	FamilyListAdapter listAdapter;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	AppContext app;
	private LoadingDialog progressView;
	private HeaderView headerView;
	 private ListView listView;
	    private Button addButton;
	    View noDataView = null;
	    
	private ImageLoader2 imageLoader;
	
	private int pageIndex;
	int pageCount;
	
	 LinearLayout familyLayout;
	 
	String personName;
	List<MemberInfo> personList;
	/**
	 * Passed to FamilyListAdapter in initListView and starts out empty.
	 */
	List<MemberInfo> familyItems = new ArrayList<MemberInfo>();
	private float touchY;
	String searchKeyword;
	
	/**
	 * Set in loadFamilyList and reused by onActivityResult for the reload. onCreate sets it before
	 * any add-member result can come back.
	 */
	Handler refreshHandler = null;
	/**
	 * Sent as the fs_id extra when the add screen opens. Nothing in this class changes it from 0.
	 */
	int familyId=0;
	Handler scrollHandler = null;
	/**
	 * These helpers are built during field initialization with this activity, so they already
	 * exist when onCreate runs.
	 */
	private Runnable loadRunnable = new LoadRunnable(this);
	Handler messageHandler = new MessageHandler(this);
	private View.OnClickListener itemClickListener = new ItemClickListener(this);
			
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Registered in initData and unregistered in onDestroy. The two calls must stay paired,
	 * because unregisterReceiver throws IllegalArgumentException for a receiver that was never
	 * registered.
	 */
	private final BroadcastReceiver messageReceiver = new MessageReceiver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.familylove);
		initData();
		initViews();
		
		// Runs after initViews, so the list and its adapter exist before the first load starts.
		loadFamilyList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//移除注册在 APP 内的广播
		unregisterReceiver(messageReceiver);
	}

	/** 初始化数据 */
	public void initData() {
		app = (AppContext) getApplication();
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ofm_photo_icon); 
		imageLoader = new ImageLoader2(bitmap);
			
		currentUser = app.getLoginInfo();
		
		// Only the ACTION_SYSMSG action reaches messageReceiver; other broadcasts are filtered
		// out.
		IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SYSMSG");
        
        registerReceiver(messageReceiver, filter);
        
        // Must be created here, before initViews, because initListView passes it to the adapter.
        // If it were created later, the adapter would receive null.
        scrollHandler = new ScrollHandler(this);
	}

	/** 初始化视图 */
	public void initViews() {
		addButton = (Button) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new AddButtonListener());
		 noDataView  = findViewById(R.id.layoutNodata);
		familyLayout = (LinearLayout) findViewById(R.id.ll_family_fentarel);
		familyLayout.setOnClickListener(new FamilyLayoutClickListener(this));		
		initListView();
		headerView  = (HeaderView) this.findViewById(R.id.headview);
		headerView.setTitleText("亲情关爱");
		headerView.setHeaderViewListener(this);		
		headerView.showMenu();
		headerView.setMenuIcon(this,R.drawable.ly_more);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		    
		}
		
	}
	
	private void initListView()
	{
		listAdapter = new FamilyListAdapter(this, familyItems,R.layout.family_list_item);
		
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);		
	
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_family_list);
		refreshListView.addFooterView(footerView);// 添加底部视图
		refreshListView.setAdapter(listAdapter);		
		listAdapter.setHandler(this.scrollHandler);
		refreshListView.setOnScrollListener(new ScrollListener(this));
		refreshListView.setOnRefreshListener(new RefreshListener(this));
	}
	public void showMorePopup(Activity context) {
		morePopup = new MorePopup(this,itemClickListener);
		View layout = findViewById(R.id.header_more);
		// Worked example: with a popup width of 300 and an anchor width of 60, x is 250. The popup
		// then opens 250 px left of the anchor's left edge, so its right edge sits 10 px inside
		// the anchor's right edge.
		int x = morePopup.getWidth()-layout.getWidth()+10;
		
		morePopup.showAsDropDown(layout, -x, 0);

	}
	
	      
	
	final void loadFamilyList() {
		refreshHandler = new RefreshHandler(this);
		// The first load uses mode 1; the reload after an add uses mode 2.
		startLoadThread(0, this.refreshHandler, 1);
	}
	
	/**
	 * Starts a LoadThread that carries mode and handler; the index argument is not passed on.
	 */
	final void startLoadThread(int index, Handler handler, int mode) {
		Thread thread = new LoadThread(this, mode, handler);
		thread.start();
	}
	 /**
	  * Each call starts its own SaveThread, and nothing here orders overlapping calls.
	  */
	 final void startSaveThread(int fid, int id, String dataspare, Handler handler, int what) {
		 SaveThread thread = new SaveThread(this,what,fid,id,dataspare,handler);				 
		 thread.start();
		 
	 }	
	 public void startAddThread(String searchword) {
		 AddThread thread = new AddThread(this,searchword);				 
		 thread.start();
		
	}
	/**
     * 页面统计
     */
	
	@Override
	protected void onPause() {
		super.onPause();
		// Both analytics SDKs are paused here and resumed in onResume, so the two calls must stay
		// balanced.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
	@Override
    protected void onStop() {
        super.onStop();
        TestinAgent.onStop(this);
    }

	class AddButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Only addButton opens the add screen; clicks from any other view are ignored.
			if ((Button)view == addButton) {
				Intent intent = new Intent(Familylove.this, FamilyAddpersonActivity.class);	
				intent.putExtra("fs_id", Familylove.this.familyId);
				
				
				// Request code 4 is the code onActivityResult checks before reloading the list.
				startActivityForResult(intent, 4);	
			}
		}
	}
	
	
	/**
	 * Calls ApiClient.getFamilyMembers off the main thread with the id from params[0], mode 1 and
	 * page 1. It shows a failure toast only when ApiException was thrown, and the call's return
	 * value is discarded.
	 */
	class LoadFamilyTask extends AsyncTask<Integer,Void,Boolean>
	{
		
		@Override
		protected Boolean doInBackground(Integer... params) {
			return loadInBackground(params);
		}

		@Override
	    protected void onPostExecute(Boolean result) {
			showLoadError(result);
		}
		protected void showLoadError(Boolean result)
		{
			// result is never null here, because loadInBackground returns only true or false.
			if (result == false) {
				 DensityUtils.showToast(Familylove.this, "加载失败");
	    	}
		}
		
		protected Boolean loadInBackground(Integer... params) {
			Boolean bResult = true;
			try {
	    		// params[0] must be supplied; running execute() with no arguments throws
	    		// ArrayIndexOutOfBoundsException on this line.
	    		int id = params[0];
	    		int mode = 1;
	    		int pageIndex = 1;
	    		ApiClient.getFamilyMembers(Familylove.this.app, id,mode,pageIndex,true);
	    		
			} catch (ApiException e) {
				e.printStackTrace();
				bResult = false;
			}
			
			return bResult;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result, or any request code other than 4, leaves the list
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 4:
				startLoadThread(0, this.refreshHandler, 2);
				break;
			}
		}
		super.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public void onMenuClick() {
		showMorePopup(this);		
	}

	@Override
	public void onReturnClick() {
		finish();
		
	}
	
}
