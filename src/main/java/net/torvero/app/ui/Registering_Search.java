/*
 * Runs the registration search screen. Text typed into searchInput is searched on a background
 * thread, and the results are listed as hospital, department or doctor rows; when no more than one
 * entry comes back, the next screen opens directly. doSearch starts a SearchTask thread with a
 * search type and string. handleSearchResult picks the section by type, and each show method fills
 * its own section with the first two entries and shows only its own 'more' row, which opens
 * Search_More for the full list. CitySearchReceiver keeps the header city and the "city"
 * preferences in step with SelectCity.
 */
package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.util.PreferenceUtils;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;

/**
 * 挂号搜索主界面
 * 
 */
public class Registering_Search extends BaseActivity implements View.OnClickListener,HeaderView.OnRightTextClickListener,HeaderView.OnHeaderViewListener{
	private HeaderView header;        //头布局
	private EditText searchInput;	  //输入框
	private LayoutInflater inflater;  //加载布局实例
	private ImageLoader2 imageLoader; //加载图片实例
    /**
     * These type codes travel to Search_More from the 'more' rows: 1 from the doctor row, 2 from
     * the hospital row and 3 from the department row. handleSearchResult numbers its cases on its
     * own: 1 shows hospitals, 2 departments and 3 doctors.
     */
    private int doctorType  = 1;      //搜索类型（医生）
    private int hospitalType = 2;     //搜索类型（医院）
    private int keshiType = 3;        //搜索类型（科室）
    LinearLayout hospitalLayout;      //搜索医院布局
    LinearLayout doctorLayout;        //搜索医生布局
    LinearLayout keshiLayout;         //搜索科室布局
    String selectedCity;              //选中城市
    SharedPreferences cityPrefs;      //存储城市数据的SharedPreferences实例
    RelativeLayout hospitalMoreLayout;//医院更多布局
    RelativeLayout doctorMoreLayout;  //医生更多布局
    RelativeLayout keshiMoreLayout;   //科室更多布局
    JSONArray searchResults;          //搜索结果数据
    AppContext appContext;            //应用全局状态的Application实例           
    /**
     * The show methods look for this text in each name to colour the match. They call contains and
     * indexOf on it, so it must be set before results are shown.
     */
    String keyword;                   //关键字
    /**
     * Passed to Search_More as the 'stringArray' extra by all three 'more' rows.
     */
    String searchText;                //搜索字符
    /** 城市选择接收器实例 **/
    CitySearchReceiver receiver = new CitySearchReceiver();																				
	Handler handler = new RegisteringSearchHandler(this);//消息处理器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_search);
		initData();//初始化数据
		initViews();//初始化控件
		// This screen listens only for city changes; onDestroy unregisters the receiver.
		registerReceiver(receiver, new IntentFilter("CITYSELECT"));
	}
	
	/**
	 * The image loader gets the logo_default1 bitmap, and cityPrefs must exist before initViews
	 * reads the saved city.
	 */
	private void initData(){
        appContext = (AppContext)getApplication();
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
				getResources(), R.drawable.logo_default1));
		cityPrefs=getSharedPreferences("city", MODE_PRIVATE);
		
	}
	
	
	/**============================= 添加搜索结果 =========================**/
	private void handleSearchResult(int searchType, JSONArray array) {
		// With more than one entry, the matching show method lists them. Otherwise entry 0 is
		// taken as the only match: its ids and names go into preferences and the next screen opens
		// directly.
		switch (searchType) {
		case 1:
			//判断搜索到的医院个数
			if (array.length() > 1) {
				//显示多个医院
				showHospitalResults(array);				
			} else {
				//跳转科室选择
				int unit_id = array.optJSONObject(0).optInt("UNIT_ID");
				String unit_name = array.optJSONObject(0).optString("UNIT_NAME");			
				// A single hospital skips the list. Its id and name are stored under uid and
				// hospital_name, and SelectKeShi opens with the name as the 'hospital' extra.
				PreferenceUtils.put(getApplicationContext(), "uid", unit_id);
				PreferenceUtils.put(getApplicationContext(), "hospital_name", unit_name);
				Intent intent = new Intent(Registering_Search.this,SelectKeShi.class);
				intent.putExtra("hospital", unit_name);
				startActivity(intent);
			}
			break;
		case 2:
			//判断搜索到的科室个数
			if (array.length() > 1) {
				//显示多个科室
				showKeshiResults(array);				
			} else {
				//跳转医生详情
				String doctor_name = array.optJSONObject(0).optString("DOCTOR_NAME");
				String zcid = array.optJSONObject(0).optString("ZCID");
				String unit_name = array.optJSONObject(0).optString("UNIT_NAME");
				String dep_name = array.optJSONObject(0).optString("DEP_NAME");
				int doctor_id = array.optJSONObject(0).optInt("DOCTOR_ID");
				int unit_id = array.optJSONObject(0).optInt("UNIT_ID");
				int dep_id = array.optJSONObject(0).optInt("DEP_ID");
				// The single entry is read as a doctor record. Ids, names and ZCID are stored
				// under docid, uid, depid, hospital_name, keshi_name, doctor_name and zcid, then
				// DoctorInformation opens with doctor_id and from_search set to true.
				PreferenceUtils.put(getApplicationContext(), "docid", doctor_id);
				PreferenceUtils.put(getApplicationContext(), "uid", unit_id);
				PreferenceUtils.put(getApplicationContext(), "depid", dep_id);
				PreferenceUtils.put(getApplicationContext(), "hospital_name", unit_name);
				PreferenceUtils.put(getApplicationContext(), "keshi_name", dep_name);
				PreferenceUtils.put(getApplicationContext(), "doctor_name", doctor_name);
				PreferenceUtils.put(getApplicationContext(), "zcid", zcid);
				Intent intent = new Intent(Registering_Search.this,DoctorInformation.class);
				intent.putExtra("doctor_id", doctor_id);
				intent.putExtra("from_search", true);
				startActivity(intent);
			}
			break;
		case 3:
			//判断搜索到的医生个数
			if (array.length() > 1) {
				//显示多个医生
				showDoctorResults(array);				
			} else {
				//跳转医生详情
				String doctor_name = array.optJSONObject(0).optString("DOCTOR_NAME");
				String zcid = array.optJSONObject(0).optString("ZCID");
				String unit_name = array.optJSONObject(0).optString("UNIT_NAME");
				String dep_name = array.optJSONObject(0).optString("DEP_NAME");
				int doctor_id = array.optJSONObject(0).optInt("DOCTOR_ID");
				int unit_id = array.optJSONObject(0).optInt("UNIT_ID");
				int dep_id = array.optJSONObject(0).optInt("DEP_ID");
				// Same fields, preference keys and extras as the single-entry branch of case 2.
				PreferenceUtils.put(getApplicationContext(), "docid", doctor_id);
				PreferenceUtils.put(getApplicationContext(), "uid", unit_id);
				PreferenceUtils.put(getApplicationContext(), "depid", dep_id);
				PreferenceUtils.put(getApplicationContext(), "hospital_name", unit_name);
				PreferenceUtils.put(getApplicationContext(), "keshi_name", dep_name);
				PreferenceUtils.put(getApplicationContext(), "doctor_name", doctor_name);
				PreferenceUtils.put(getApplicationContext(), "zcid", zcid);
				Intent intent = new Intent(Registering_Search.this,DoctorInformation.class);
				intent.putExtra("doctor_id", doctor_id);
				intent.putExtra("from_search", true);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
			}


	/**
	 * Rebuilds the doctor section from exactly the first two entries. handleSearchResult calls
	 * this only when the array has more than one entry, so indexes 0 and 1 exist.
	 */
	private void showDoctorResults(JSONArray json) {
		TextView tv = null;
		doctorLayout.removeAllViews();
		for (int i = 0; i < 2; i++) {
			String doctor_name = json.optJSONObject(i).optString("DOCTOR_NAME");
			final String zcid = json.optJSONObject(i).optString("ZCID");
			final String unit_name = json.optJSONObject(i).optString("UNIT_NAME");
			final String dep_name = json.optJSONObject(i).optString("DEP_NAME");
			final int doctor_id = json.optJSONObject(i).optInt("DOCTOR_ID");
			final int unit_id = json.optJSONObject(i).optInt("UNIT_ID");
			final int dep_id = json.optJSONObject(i).optInt("DEP_ID");
			View view = inflater.inflate(R.layout.search_doctor_item, null);
			tv = (TextView) view.findViewById(R.id.tv_doctor_name);
			TextView tv_doctor_level = (TextView) view.findViewById(R.id.tv_doctor_level);
			TextView tv_keshi = (TextView) view.findViewById(R.id.tv_keshi);
			TextView tv_hospital = (TextView) view.findViewById(R.id.tv_hospital_name);
			// Colours the first occurrence of keyword. indexOf gives its start and adding
			// keyword.length() gives the exclusive end: searching 张 in 张医生 colours index 0 up to
			// 1.
			if (doctor_name.contains(keyword)) {
				int index = doctor_name.indexOf(keyword);
				int len = index + keyword.length();
				SpannableString searchStr;
				searchStr = new SpannableString(doctor_name);
				searchStr.setSpan(new ForegroundColorSpan(Color.parseColor(("#815195"))), index, len,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// set hit str
				tv.setText(searchStr);
			} else {
				tv.setText(doctor_name);
			}
			tv_doctor_level.setText(zcid);
			tv_hospital.setText(unit_name);
			tv_keshi.setText(dep_name);
			view.setClickable(true);
			// Each row's listener holds all seven values read for that row, so a click opens that
			// row's doctor.
			view.setOnClickListener(new DoctorResultClickListener(this, doctor_id, unit_id, dep_id,
					unit_name, dep_name, doctor_name, zcid));
			doctorLayout.addView(view);
		}
		// Only the doctor 'more' row stays visible, so the 'more' row on screen belongs to the
		// section filled last.
		doctorMoreLayout.setVisibility(View.VISIBLE);
		keshiMoreLayout.setVisibility(View.GONE);
		hospitalMoreLayout.setVisibility(View.GONE);
	
	}


	/**
	 * Fills the department section from the first two entries, using the doctor row layout and the
	 * same doctor fields, then shows only the department 'more' row.
	 */
	private void showKeshiResults(JSONArray json) {
		TextView tv = null;
		keshiLayout.removeAllViews();
		for (int i = 0; i < 2; i++) {
			String doctor_name = json.optJSONObject(i).optString("DOCTOR_NAME");
			final String zcid = json.optJSONObject(i).optString("ZCID");
			final String unit_name = json.optJSONObject(i).optString("UNIT_NAME");
			final String dep_name = json.optJSONObject(i).optString("DEP_NAME");
			final int doctor_id = json.optJSONObject(i).optInt("DOCTOR_ID");
			final int unit_id = json.optJSONObject(i).optInt("UNIT_ID");
			final int dep_id = json.optJSONObject(i).optInt("DEP_ID");
			View view = inflater.inflate(R.layout.search_doctor_item, null);
			tv = (TextView) view.findViewById(R.id.tv_doctor_name);
			TextView tv_doctor_level = (TextView) view.findViewById(R.id.tv_doctor_level);
			TextView tv_keshi = (TextView) view.findViewById(R.id.tv_keshi);
			TextView tv_hospital = (TextView) view.findViewById(R.id.tv_hospital_name);
			// Highlighting is applied to the doctor name, with the same start and end arithmetic
			// as in showDoctorResults.
			if (doctor_name.contains(keyword)) {
				int index = doctor_name.indexOf(keyword);
				int len = index + keyword.length();
				SpannableString searchStr;
				searchStr = new SpannableString(doctor_name);
				searchStr.setSpan(new ForegroundColorSpan(Color.parseColor(("#815195"))), index, len,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// set hit str
				tv.setText(searchStr);
			} else {
				tv.setText(doctor_name);
			}
			tv_doctor_level.setText(zcid);
			tv_hospital.setText(unit_name);
			tv_keshi.setText(dep_name);
			view.setClickable(true);
			view.setOnClickListener(new KeshiResultClickListener(this, doctor_id, unit_id, dep_id,
					unit_name, dep_name, doctor_name, zcid));
			keshiLayout.addView(view);
		}
		doctorMoreLayout.setVisibility(View.GONE);
		keshiMoreLayout.setVisibility(View.VISIBLE);
		hospitalMoreLayout.setVisibility(View.GONE);
	}

	/**
	 * Fills the hospital section from the first two entries, each with its name and UNIT_LEVEL. A
	 * click passes only the unit id and name on.
	 */
	private void showHospitalResults(JSONArray json) {
		hospitalLayout.removeAllViews();
		for (int i = 0; i < 2; i++) {
			final int unit_id = json.optJSONObject(i).optInt("UNIT_ID");
			final String unit_name = json.optJSONObject(i).optString("UNIT_NAME");
			String leavel = json.optJSONObject(i).optString("UNIT_LEVEL");
			TextView tv = null;
			View view = inflater.inflate(R.layout.search_hospital_item, null);
			tv = (TextView) view.findViewById(R.id.tv_hospital_name);
			// Searching 第一 in 市第一医院 gives index 1 and end 3, so the two matched characters are
			// coloured.
			if (unit_name.contains(keyword)) {
				int index = unit_name.indexOf(keyword);
				int len = index + keyword.length();
				SpannableString searchStr;
				searchStr = new SpannableString(unit_name);
				searchStr.setSpan(new ForegroundColorSpan(Color.parseColor(("#815195"))), index, len,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// set hit str
				tv.setText(searchStr);
			} else {
				tv.setText(unit_name);
			}
			TextView tv_level = (TextView) view.findViewById(R.id.tv_hospital_level);
			tv_level.setText(leavel);

			view.setClickable(true);
			view.setOnClickListener(new HospitalResultClickListener(this, unit_id, unit_name));
			hospitalLayout.addView(view);
		}
		doctorMoreLayout.setVisibility(View.GONE);
		keshiMoreLayout.setVisibility(View.GONE);
		hospitalMoreLayout.setVisibility(View.VISIBLE);
	}

	/*************************************************************************************************************/

	private void initViews(){
		// Like the home screen, the header shows the saved city or 全国, and tapping it opens
		// SelectCity.
		selectedCity = cityPrefs.getString("theCity", "全国");
		header = (HeaderView) findViewById(R.id.headview);
		header.setTitleText("挂号服务");
		header.setHeaderViewListener(this);
		header.showRightText();
		header.setRightText(selectedCity);
		header.setRightTextColor(getResources().getColor(R.color.bg_zise2));
		header.setHeaderRightTextListener(this);
		
		View cancel = findViewById(R.id.bt_cancel);
		cancel.setOnClickListener(this);
		
		doctorMoreLayout = (RelativeLayout) findViewById(R.id.rl_search_doctor_more);//医生
		hospitalMoreLayout = (RelativeLayout)findViewById(R.id.rl_search_hospital_more);//医院
		keshiMoreLayout = (RelativeLayout)findViewById(R.id.rl_search_keshi_more);//科室
		doctorLayout = (LinearLayout) findViewById(R.id.ll_search_doctor);
		hospitalLayout = (LinearLayout) findViewById(R.id.ll_search_hospital);
		keshiLayout = (LinearLayout) findViewById(R.id.ll_search_keshi);
		// All three 'more' rows go to onClick, which opens Search_More with the current searchText
		// and a type code.
		doctorMoreLayout.setOnClickListener(this);
		hospitalMoreLayout.setOnClickListener(this);
		keshiMoreLayout.setOnClickListener(this);
		
		searchInput = (EditText)findViewById(R.id.et_search_content);
		// Typing and the keyboard's editor action are handled by two separate listener objects,
		// each holding this activity.
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		
	}
	
	/*****************************************************************************/
	@Override
	public void onMenuClick() {
	}
	/**
	 * 标题栏左边按钮点击处理事件
	 */
	@Override
	public void onReturnClick() {
		finish();
	}
	@Override
	public void onRightTextClick() {
		//右侧文字点击事件（选择城市）
		Intent i = new Intent(Registering_Search.this,SelectCity.class);
    	startActivity(i);	
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	// 布局控件点击处理事件
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.bt_cancel:
			// setText also fires the attached SearchTextWatcher, just as typing does.
			searchInput.setText("");
			break;
			
		case R.id.rl_search_doctor_more://医生
			// Each 'more' row sends the same searchText with its own code: doctorType here, then
			// hospitalType and keshiType below.
			i = new Intent(Registering_Search.this,Search_More.class);
			i.putExtra("stringArray", searchText);
			i.putExtra("type", doctorType);
			startActivity(i);
			break;
		case R.id.rl_search_hospital_more:
			i = new Intent(Registering_Search.this,Search_More.class);
			i.putExtra("stringArray", searchText);
			i.putExtra("type", hospitalType);
			startActivity(i);
			break;
		
		case R.id.rl_search_keshi_more:
			i = new Intent(Registering_Search.this,Search_More.class);
			i.putExtra("stringArray", searchText);
			i.putExtra("type", keshiType);
			startActivity(i);
			break;

		default:
			
			break;

		}
	}

	/**
	 * Starts a new thread for each call and passes from and searchStr to SearchTask unchanged.
	 */
	private void doSearch(final int from, final String searchStr){
		new Thread(new SearchTask(this, from, searchStr)).start();//开启线程
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume are paired with onResume, as on the home screen.
		StatService.onPause(this);
        MobclickAgent.onPause(Registering_Search.this);
	}

	@Override
	protected void onResume() {
		// Unlike the home screen, resuming does not run the search again.
		super.onResume();
		StatService.onResume(this);
	    MobclickAgent.onResume(Registering_Search.this);
	    
	}
	
	class CitySearchReceiver extends BroadcastReceiver{//选择城市

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			SharedPreferences.Editor cityEditor= cityPrefs.edit();
			// Handled as on the home screen, but no labels are cleared. A non-null city is saved
			// under its own name and under theCity, and the header text is replaced either way.
			if (action.equals("CITYSELECT")) {
				String theCity = intent.getStringExtra("city");
				selectedCity=theCity;
				if (selectedCity != null) {//判断数据是否为空
					System.out.println(selectedCity);
					cityEditor.putString(theCity, theCity);
					cityEditor.putString("theCity", selectedCity);
					cityEditor.commit();
					
					
				}
                header.setRightText(theCity);
			}
		}
		
	}

	
	
	
}
