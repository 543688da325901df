/*
 * Shows the sub-departments of one department category and reuses the activity_select_keshi
 * layout: it hides the first-level list pr_keshi_list and shows pr_erji_keshi_list. It reads the
 * "cat_no" and "hospital" extras and takes its title from Prefs "cat_name". onCreate shows the
 * dialog and starts two threads back to back, a SubDoctorLoadTask and a SubDeptLoadTask. Nothing
 * orders them, so they may finish in either order.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import net.velsaro.app.adapter.DeptAdapter;
import net.velsaro.app.util.Prefs;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;

public class SelectSecondKeShi extends BaseActivity implements HeaderView.OnHeaderViewListener {
	private HeaderView header;
	PullToRefreshListView hiddenList;
	PullToRefreshListView subDeptRefresh;
	ListView subDeptList;
	DeptAdapter subDeptAdapter;
	
	AppContext appContext;
	ProgressDialog progressDialog;
	private int selectedId;
	private String hospitalName;
	String catNo;
	JSONArray subDeptJson;
	Handler handler = new SubDeptHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as SelectKeShi, so initViews must swap which list is visible.
		setContentView(R.layout.activity_select_keshi);
		
		initData();
	    initViews();
	    progressDialog.show();
	    // The two requests carry different message codes and run concurrently; neither waits for
	    // the other.
	    requestDoctors(196609);
	    requestSubDepts(131087);
	}
	
	private void requestSubDepts(int what){
		new Thread(new SubDeptLoadTask(this, what)).start();
	}
	
	private void initData(){
		// Both values are null when the launching intent lacks the extra.
		catNo = getIntent().getStringExtra("cat_no");
		hospitalName = getIntent().getStringExtra("hospital");
		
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
		header.setTitleText(""+Prefs.getPref(getApplicationContext(), "cat_name", ""));
		header.setHeaderViewListener(this);
				
		//2.初始化二级科室列表
		hiddenList = (PullToRefreshListView)this.findViewById(R.id.pr_keshi_list);
		// GONE, not INVISIBLE, takes the first-level list out of the layout so the second-level
		// list gets its space.
		hiddenList.setVisibility(View.GONE);
		subDeptRefresh = (PullToRefreshListView)this.findViewById(R.id.pr_erji_keshi_list);
		subDeptRefresh.setVisibility(View.VISIBLE);
		subDeptRefresh.setOnRefreshListener(new SubDeptRefreshListener(this));
		subDeptList = subDeptRefresh.getRefreshableView();
				
		subDeptList.setVerticalScrollBarEnabled(false);
		subDeptList.setCacheColorHint(0);
		subDeptList.setDivider(this.getResources().getDrawable(R.color.transparent));
		subDeptList.setSelector(R.color.transparent);
		subDeptList.setDividerHeight(1);
		subDeptList.setOnItemClickListener(new SubDeptItemClickListener(this));
	}
	
	@Override
	public void onMenuClick() {
		Intent intent = new Intent(SelectSecondKeShi.this, HospitalDetails.class);
		startActivity(intent);	
	}

	@Override
	public void onReturnClick() {
		finish();	
	}
	
	/**
	 * Package-private and final, so other classes in this package can request the doctor data
	 * again.
	 */
	final void requestDoctors(int what){
		new Thread(new SubDoctorLoadTask(this, what)).start();
	}
}
