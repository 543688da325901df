/*
 * Lists the doctors of the department whose name was stored in Prefs under "keshi_name", which
 * becomes the header title. onCreate builds the dialog and views, shows the dialog and starts a
 * DoctorLoadTask on a new thread. Pull-to-refresh and row taps are handed to DoctorRefreshListener
 * and DoctorItemClickListener, each built with this activity.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;

import net.velsaro.app.adapter.DoctorAdapter;
import net.velsaro.app.util.Prefs;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;

public class SelectDoctor extends BaseActivity implements HeaderView.OnHeaderViewListener {
	private HeaderView header;
	PullToRefreshListView refreshList;
	ListView doctorList;
	DoctorAdapter doctorAdapter;
	
	AppContext appContext;
	JSONArray doctorJson;
	ProgressDialog progressDialog;
	Handler handler = new DoctorHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_doctor);
		
		initProgress();
		initViews();
		// initProgress must run before this line, or progressDialog is still null; showing it
		// first keeps the spinner up for the whole first load.
		progressDialog.show();
		requestDoctors(131087);	
	}
	
	private void requestDoctors(int what){
		new Thread(new DoctorLoadTask(this, what)).start();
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
		// With the " " default, the header shows a blank title when no department name has been
		// stored.
		String keshiName = (String)Prefs.getPref(getApplicationContext(), "keshi_name", " ");
		header = (HeaderView)this.findViewById(R.id.headview);
		header.setTitleText(keshiName);
		header.setHeaderViewListener(this);
		
		refreshList = (PullToRefreshListView)this.findViewById(R.id.pr_doctor_list);
		refreshList.setOnRefreshListener(new DoctorRefreshListener(this));
		// Divider, selector and the click listener go on the inner ListView; the wrapper only
		// handles the pull gesture.
		doctorList = refreshList.getRefreshableView();
		
		doctorList.setVerticalScrollBarEnabled(false);
		// A cache colour hint of 0 (transparent) stops the list background turning solid while it
		// scrolls.
		doctorList.setCacheColorHint(0);
		doctorList.setDividerHeight(0);
		doctorList.setSelector(R.color.transparent);
		doctorList.setOnItemClickListener(new DoctorItemClickListener(this));		
	}
	
	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();	
	}
}
