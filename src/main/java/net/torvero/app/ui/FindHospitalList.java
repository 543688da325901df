/*
 * Searches hospitals by keyword and shows them in a paged, pull-to-refresh list, with a province
 * spinner filled from RegionManager. onCreate first runs initFields (application, session, Intent,
 * StrictMode, RegionManager). initViews then builds the loading dialog, the spinner, the header,
 * the footer and the list, and loadFirstPage creates the HospitalLoadHandler and starts the first
 * load. Each load is a new HospitalLoadThread2 given the keyword, page number, action code and
 * that Handler. onPause, onResume and onStop report lifecycle events to the StatService,
 * MobclickAgent and TestinAgent statistics libraries.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.RegionManager;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

public class FindHospitalList extends BaseActivity implements View.OnClickListener,HeaderView.OnHeaderViewListener {

	final Context context = this;
	private HeaderView headerView;
	private  TextView titleView; 
	private ImageButton queryButton;
	ProgressBar footerProgress;
	TextView footerMoreText;
	AppContext appContext;
	View footerView;
	private UserInfoBean session;
	/**
	 * Backing list for the hospital rows, handed to listAdapter in initViews.
	 */
	List<CommentItem> hospitals = new ArrayList<CommentItem>();
	net.velsaro.app.adapter.HospitalListAdapter listAdapter;
	PullToRefreshListView listView;
	
	
	private EditText keywordEdit;
	String keyword = "";
	String searchText = "";
	Handler handler = null;
	int pageNo = 1;
	int offset = 0;
	final int pageSize = 10;
	Intent intent;
	String className;
	String foodId;
	String remark;
	int itemCount;

	/**
	 * Spinner-style dialog shown when a search starts; touching outside it does not close it.
	 */
	ProgressDialog loadingDialog;
	//城市选择
	Spinner provinceSpinner;
	private List<String> provinces;
	private ArrayAdapter<String> provinceAdapter;
	private int lastIndex; 
	private Spinner spinner;
	//取出的信息
	RegionManager regionManager;
	List<String> provinceNames;
	Spinner districtSpinner;
	ArrayAdapter<String> spinnerAdapter;
	String selectedProvince;
	int lastProvince = 0;
	int lastCity = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes this screen and consumes the event.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.findhospital_list);
		
		initFields();
		
		initViews();
		
		loadFirstPage();
	}
	
	@SuppressLint("NewApi")
	public void initFields() {
		appContext = (AppContext) getApplication();
		session = UserInfoBean.getInstance();
		intent = this.getIntent();
		foodId = intent.getStringExtra("foodid");
		className = intent.getStringExtra("classname");
		//放开主线程的严格模式限制
		if (android.os.Build.VERSION.SDK_INT > 9) {
			// Allows disk and network work on the main thread on API 10 and above.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}	 
		// Must be set before initViews, which reads the province names from it.
		regionManager = RegionManager.getInstance();
	}
	
	public void initViews() {
		loadingDialog = new ProgressDialog(this);   
		loadingDialog.setIcon(null);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setTitle(null);
		loadingDialog.setMessage("正在努力加载请稍候...");
		loadingDialog.setCanceledOnTouchOutside(false);
		//省
		provinceSpinner = (Spinner) findViewById(R.id.spinnerprovince);   
		provinceSpinner.setPrompt("请选择省份");
		// The province names from RegionManager become the adapter's data, and selection changes
		// go to a ProvinceSelectListener that holds this activity.
		provinces = regionManager.getProvinces();
	    //1.使用ArrayAdapter适配器和RegionManager获取数据 
		provinceAdapter = new ArrayAdapter<String>(this, R.layout.myspinner, provinces);
		//2.设置适配器显示的样式
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    //3.设置适配器
		provinceSpinner.setAdapter(provinceAdapter);
	    //4.设置监听器
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));	    

		queryButton = (ImageButton)findViewById(R.id.query_btn);
		queryButton.setOnClickListener(this);
		keywordEdit = (EditText)findViewById(R.id.et_keyword);
		keywordEdit.clearFocus();
		
		listAdapter = new net.velsaro.app.adapter.HospitalListAdapter(FindHospitalList.this, hospitals, R.layout.findhospital_list_item);
		
		headerView = (HeaderView) findViewById(R.id.headview);
		//设置标题
		headerView.setTitleText("医院查询");
		//给控件添加监听事件
		headerView.setHeaderViewListener(this);
		  
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView)footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.listview_foot_progress);
		  
		listView = (PullToRefreshListView)findViewById(R.id.lv_users_list);   
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(new HospitalScrollListener(this));
		listView.setOnRefreshListener(new HospitalRefreshListener3(this));
	}
	
	private void showToast(CharSequence cs) {
        Toast.makeText(this, cs, Toast.LENGTH_SHORT).show();
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    case R.id.bt_fanhui:
        	finish();
	    	break;
	    case R.id.query_btn:
	    	// A new search reloads the session, takes the typed keyword, resets paging to page 1,
	    	// shows the loading dialog and loads with action 1 through the Handler made in
	    	// loadFirstPage.
	    	session.load(context);
	    	keyword = keywordEdit.getText().toString();
	    	offset = 0;
			pageNo = 1;
			loadingDialog.show();
			loadHospitals(keyword, pageNo, handler, 1);
	        break;
		default:
			break;
	    }
	}
	
	private void loadFirstPage() {
		// Created once for this activity and reused by every later search.
		handler = new HospitalLoadHandler(FindHospitalList.this);
		offset = 0;
		pageNo = 1;
		loadHospitals(keyword, pageNo, handler, 1);
	}

	final void loadHospitals(String keyword,int pageNo,Handler handler,int action) {
		// Each call starts a separate thread; action 1 serves both the first load and keyword
		// searches.
		new HospitalLoadThread2(FindHospitalList.this, action, keyword, pageNo, handler).start();
	}
		
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume; both statistics agents are told when the screen leaves the
		// foreground.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the screen's return to the foreground to both agents, matching onPause.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		//一句话统计
        TestinAgent.onStop(this);
	}

	@Override
	public void onReturnClick() {
		// The header's return button closes the screen.
		finish();
	}

	@Override
	public void onMenuClick() {
		
	}
}
