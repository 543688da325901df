/*
 * Lists the departments of the hospital named in Prefs under "hospital_name", which becomes the
 * header title. onCreate reads the "uid" extra, builds the dialog and views, shows the dialog and
 * starts a DeptLoadTask on a new thread. The header menu icon opens HospitalDetails.
 * Pull-to-refresh and row taps go to DeptRefreshListener and DeptItemClickListener, each built
 * with this activity.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.adapter.DeptAdapter;
import net.velsaro.app.util.Prefs;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;

public class SelectKeShi extends BaseActivity implements HeaderView.OnHeaderViewListener {
	private HeaderView header;
	PullToRefreshListView refreshList;
	ListView deptList;
	DeptAdapter deptAdapter;
	
	ProgressDialog progressDialog;
	AppContext appContext;
	private int userId;
	JSONArray deptJson;
	Handler handler = new DeptHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_keshi);
		
		initData();
	    initViews();
	    progressDialog.show();
		requestDepts(131087);
	}
	
	private void initData(){
		// Defaults to 0 when the launching intent has no "uid" extra.
		userId = getIntent().getIntExtra("uid", 0);
		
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
		// Concatenating with "" turns whatever getPref returns into a String without a cast.
		header.setTitleText(""+Prefs.getPref(getApplicationContext(), "hospital_name", ""));
		header.setHeaderViewListener(this);
		// The menu is shown on this screen, which is what makes onMenuClick reachable.
		header.showMenu();
		header.setMenuIcon(this, R.drawable.tssm);
		
		//2.初始化科室列表
		refreshList = (PullToRefreshListView)this.findViewById(R.id.pr_keshi_list);
		refreshList.setOnRefreshListener(new DeptRefreshListener(this));
		deptList = refreshList.getRefreshableView();
		deptList.setVerticalScrollBarEnabled(false);
		deptList.setCacheColorHint(0);
		deptList.setDivider(this.getResources().getDrawable(R.color.transparent));
		deptList.setDividerHeight(1);
		deptList.setSelector(R.color.transparent);
		deptList.setOnItemClickListener(new DeptItemClickListener(this));
	}
	
	@Override
	public void onMenuClick() {
		Intent intent = new Intent(SelectKeShi.this, HospitalDetails.class);
		startActivity(intent);		
	}

	@Override
	public void onReturnClick() {
		finish();		
	}
	
	/**
	 * Package-private and final, so other classes in this package can trigger a reload; every call
	 * starts a new thread.
	 */
	final void requestDepts(int what){
		new Thread(new DeptLoadTask(this, what)).start();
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
