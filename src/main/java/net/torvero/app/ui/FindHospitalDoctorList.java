/*
 * Lists the doctors of one hospital, filtered by department and keyword, and loads each page off
 * the main thread. onCreate first runs initFields, which reads the hospital, the department and a
 * serialized department list from the Intent. initViews then builds the department spinner and the
 * list with its footer, and loadFirstPage starts the first load. loadDoctors starts a
 * DoctorLoadThread and hands it this activity, an action code, the keyword, hospital, page,
 * department and the Handler created in loadFirstPage. The query button reuses that same Handler.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.ListParser;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.PullToRefreshListView;
import net.torvero.app.AppContext;

public class FindHospitalDoctorList extends BaseActivity implements View.OnClickListener {

	private final Context context = this;
	private  TextView titleView; 
	private ImageButton backButton;
	private ImageButton queryButton;
	ProgressBar footerProgress;
	TextView footerMoreText;
	AppContext appContext;
	View footerView;
	private UserInfoBean session;
	
	/**
	 * Backing list for the doctor rows; listAdapter is built over this same instance.
	 */
	List<CommentItem> doctors = new ArrayList<CommentItem>();
	net.velsaro.app.adapter.DoctorListAdapter listAdapter;
	PullToRefreshListView listView;
	
	private EditText keywordEdit;
	Spinner deptSpinner;
	String keyword = "";
	String searchText = "";
	Handler handler = null;
	int pageNo = 1;
	int offset = 0;
	final int pageSize = 10;
	Intent intent;
	String hospitalId;
	String hospitalName;
	String deptId = "";
	String deptListString = "";  //医院科室部分
	List<CommentItem> deptList = new ArrayList<CommentItem>();  //医院科室部分
	/**
	 * Built-in department names, used only when the department list from the Intent parses to
	 * nothing.
	 */
	private String[] deptNames = new String[]{"传染科","儿科","妇产科","急诊科","精神心理科","内科","男科","皮肤性病","外科","五官科","肿瘤科"};;  //医院科室部分
	private ArrayAdapter<String> deptAdapter;
	private Spinner spinner;
	String extraText;
	int deptPosition = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes this list and consumes the event.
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
		
		setContentView(R.layout.findhospital_doctor_list);
		
		initFields();
		
		initViews();
		
		loadFirstPage();
	}
	
	@SuppressLint("NewApi")
	public void initFields() {
		appContext = (AppContext) getApplication();
		session = UserInfoBean.getInstance();
		intent = this.getIntent();
		// Spinner position from the "position" extra, with 0 given to DateUtil.toInt as the
		// fallback; it must be a valid index into deptNames.
		deptPosition = DateUtil.toInt(intent.getStringExtra("position"),0);
		hospitalId = intent.getStringExtra("hospitalId");
		hospitalName = intent.getStringExtra("hospitalName");
		deptListString = intent.getStringExtra("deptlistString");
		deptId = intent.getStringExtra("deptId");
		ListParser parser = new ListParser();
		// initViews calls size() on the result, so parseList has to return a list, possibly empty,
		// for whatever string arrives.
		deptList  = parser.parseList(deptListString);
		//放开主线程的严格模式限制
		if (android.os.Build.VERSION.SDK_INT > 9) {
			// Relaxes StrictMode for the main thread on API 10 and above, the same as the other
			// screens here.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}	  
	}
	
	public void initViews() {
		//标题
		titleView = (TextView) findViewById(R.id.tt_title);
		titleView.setText(""+hospitalName);
		//初始化科室选择
		deptSpinner = (Spinner) findViewById(R.id.spinner_doctor_type);
		
		// When the Intent supplied departments, their "deptName" values replace the built-in names
		// in the same order, so spinner positions match deptList indexes.
		if (deptList.size()>0) {
			deptNames = new String[deptList.size()];
			
			for (int i=0;i<deptList.size();i++) {
				deptNames[i] = deptList.get(i).getValue("deptName");
			}
		}
		
		deptAdapter = new ArrayAdapter<String>(this, R.layout.myspinner, deptNames);
		deptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    deptSpinner.setAdapter(deptAdapter);
	    deptSpinner.setSelection(deptPosition);
	    deptSpinner.setOnItemSelectedListener(new DeptSelectListener(this));
	    
		
		backButton = (ImageButton)findViewById(R.id.bt_fanhui);
		queryButton = (ImageButton)findViewById(R.id.query_btn);
		backButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		keywordEdit = (EditText)findViewById(R.id.et_keyword);
		
		listAdapter = new net.velsaro.app.adapter.DoctorListAdapter(FindHospitalDoctorList.this, doctors, R.layout.findhospital_doctor_list_item);
		  
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView)footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.listview_foot_progress);
		  
		listView = (PullToRefreshListView)findViewById(R.id.lv_users_list);   
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(new DoctorScrollListener(this));
		listView.setOnRefreshListener(new DoctorRefreshListener2(this));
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
	    	// Starts a new search: reloads the session, takes the typed keyword, resets offset and
	    	// pageNo so the results start at page 1, and keeps the current department.
	    	session.load(context);
	    	keyword = keywordEdit.getText().toString();
	    	offset = 0;
			pageNo = 1;
			loadDoctors(hospitalId,deptId,keyword,pageNo, handler, 1);
	        break;
		default:
			break;
	    }
	}
	
	private void loadFirstPage() {
		// The Handler is created once here, and every later search from the query button reuses
		// it.
		handler = new DoctorLoadHandler(FindHospitalDoctorList.this);
		offset = 0;
		pageNo = 1;
		loadDoctors(hospitalId,deptId,keyword,pageNo, handler, 1);
	}

	final void loadDoctors(String hospitalId,String deptId,String keyword,int pageNo,Handler handler,int action) {
		// Each call starts a new thread; action 1 is the code used for both the first load and a
		// new search.
		new DoctorLoadThread(FindHospitalDoctorList.this, action, keyword,hospitalId,pageNo, deptId,handler).start();
	}
}
