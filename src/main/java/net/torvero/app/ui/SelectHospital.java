/*
 * Lists hospitals for the city named in the header, read from Prefs "city_name" with "全国" as the
 * default. onCreate shows the loading dialog and starts a HospitalLoadTask on a new thread.
 * Pull-to-refresh runs through HospitalRefreshListener2 and row taps through
 * HospitalItemClickListener3. Tapping the header's middle text opens SelectCity for a result; a
 * returned city refreshes the list and becomes the new title.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.adapter.HospitalAdapter;
import net.velsaro.app.util.Prefs;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;

public class SelectHospital extends BaseActivity implements HeaderView.OnMiddleTextClickListener, HeaderView.OnHeaderViewListener {
	/**
	 * Request code for the SelectCity launch. onActivityResult checks only the result code, so any
	 * RESULT_OK return is handled as a city choice.
	 */
	private final static int REQUEST_CITY = 0;
	private HeaderView header;
	PullToRefreshListView refreshList;
	ListView hospitalList;
	HospitalAdapter hospitalAdapter;
	
	AppContext appContext;
	private int selectedId;
	JSONArray hospitalJson;
	ProgressDialog progressDialog;
	Handler handler = new HospitalHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_hospital);
		
	    initProgress();
	    initViews();
	    progressDialog.show();
		requestHospitals(196609);
	}
	
	/**
	 * Package-private and final, so other classes in net.torvero.app.ui can start a reload; each
	 * call runs on a fresh thread.
	 */
	final void requestHospitals(int what){
		new Thread(new HospitalLoadTask(this, what)).start();
	}
	
	private void initProgress(){
		appContext = (AppContext)getApplicationContext();
		
		progressDialog = new ProgressDialog(this); 
		progressDialog.setIcon(null);						
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在努力加载请稍候...");	
		progressDialog.setCanceledOnTouchOutside(false);						
	}
	
	private void initViews(){
		//1.初始化整体页面
		header = (HeaderView)this.findViewById(R.id.headview);
		header.setTitleText((String)Prefs.getPref(getApplicationContext(), "city_name", "全国"));
		// The title icon sits next to the middle text that opens city selection.
		header.setTitleIcon(this, R.drawable.gdxz);
		header.setHeaderViewListener(this);
		header.setHeaderMiddleTextListener(this);
		
		//2.初始化列表项		
		refreshList = (PullToRefreshListView)this.findViewById(R.id.pr_hospital_list);
		refreshList.setPullRefreshEnabled(true);
		refreshList.setOnRefreshListener(new HospitalRefreshListener2(this));
		hospitalList = refreshList.getRefreshableView();
		
		hospitalList.setVerticalScrollBarEnabled(false);
		hospitalList.setCacheColorHint(0);
		hospitalList.setDivider(this.getResources().getDrawable(R.color.transparent));
		hospitalList.setSelector(R.color.transparent);
		// The transparent one-pixel divider leaves a thin gap between rows without drawing a line.
		hospitalList.setDividerHeight(1);
		hospitalList.setOnItemClickListener(new HospitalItemClickListener3(this));
	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();		
	}
	
	@Override
	public void onMiddleTextClick() {
		Intent intent = new Intent(SelectHospital.this, SelectCity.class);
    	startActivityForResult(intent, REQUEST_CITY);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK refreshes the list and changes the title; backing out of SelectCity
		// leaves both unchanged. The "city" extra is the one SelectCity puts in its result intent.
		if(Activity.RESULT_OK == resultCode){
			refreshList.doPullRefreshing(false, 0L);
			header.setTitleText(data.getStringExtra("city"));
		}		
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
		
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		StatService.onResume(this);	
		MobclickAgent.onResume(this);
	}
}
