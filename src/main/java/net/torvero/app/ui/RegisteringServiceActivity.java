/*
 * Shows the registration home screen: a list of recommended hospitals, plus hospital and
 * department pickers that lead on to choosing a doctor. On every create and resume a spinner is
 * shown and a HospitalsLoadTask runs on a new thread. showRecommendHospitals fills the list from a
 * JSON array and starts one HaoyuanCountTask per row to fill that row's count. The picker screens
 * report back through broadcasts caught by SelectionReceiver, which saves the city to the "city"
 * preferences and updates the header and the hospital and department labels. A new city clears
 * both labels and a new hospital clears the department, so the labels never hold a stale pairing.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.util.PreferenceUtils;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 挂号服务首页
 *
 */

public class RegisteringServiceActivity extends BaseActivity implements android.view.View.OnClickListener,HeaderView.OnRightTextClickListener,HeaderView.OnHeaderViewListener{
	//选择接收器实例（城市、医院、科室）
	SelectionReceiver receiver = new SelectionReceiver();
	/**头布局**/
	private HeaderView header;
	/**
	 * Labels for the chosen hospital and department. onClick checks their text, not a separate
	 * field, before moving on, and SelectionReceiver clears them when a broader choice changes.
	 */
	private TextView hospitalText , keshiText;
	/**
	 * Holds one inflated row per recommended hospital and is emptied at the start of each
	 * showRecommendHospitals call.
	 */
	LinearLayout recommendLayout;
	RelativeLayout moreLayout;
	AppContext appContext ;
	ProgressDialog progressDialog;
	private LayoutInflater inflater;//加载布局实例
    /**
     * The "city" preferences file: initViews reads the key theCity from it and SelectionReceiver
     * writes to it.
     */
    SharedPreferences cityPrefs;//存储城市数据的SharedPreferences
    String selectedCity;//选中城市
    /**
     * Number of rows built by the last showRecommendHospitals call, never more than 10.
     */
    private int displayCount;//显示数量
    private ImageLoader2 imageLoader;//加载图片实例
	Handler handler = new RegisteringServiceHandler(this);//消息处理器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registeringservice);
		// initData must run before initViews and progressDialog.show, because it creates the
		// dialog and the cityPrefs that initViews reads.
		initData();//初始化数据
		initViews();//初始化界面view组件
		progressDialog.show();//显示等待界面
		// Starts the recommended-hospital load on a background thread; the argument goes to
		// HospitalsLoadTask unchanged, and onResume makes the same call.
		loadHospitals(0x2000F);//推荐医院
		// 注册城市选择接收器
		registerReceiver(receiver, new IntentFilter("CITYSELECT"));

        //注册医院选择接受器
        registerReceiver(receiver, new IntentFilter("hospitalselect"));

        //注册科室选择接收器
        registerReceiver(receiver, new IntentFilter("keshiselect"));
	}

	/**
	 * Creates the helpers the rest of the activity relies on: the inflater and image loader for
	 * recommendation rows, the city preferences, and a spinner dialog that a tap outside it does
	 * not close.
	 */
	private void initData() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The loader gets the hospital_pic bitmap, the same picture used for rows whose IMAGE is
		// empty.
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(
				getResources(), R.drawable.hospital_pic));
		cityPrefs=getSharedPreferences("city", MODE_PRIVATE);
		appContext = (AppContext)getApplicationContext();
		progressDialog = new ProgressDialog(RegisteringServiceActivity.this);
		progressDialog.setIcon(null);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在努力加载请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);

	}

	/**
	 * Rebuilds the list from scratch, so repeated loads never stack duplicate rows. At most 10
	 * rows are built, and the 'more' row appears only for longer arrays: 25 entries give 10 rows
	 * with 'more' visible, and 4 entries give 4 rows with it hidden.
	 */
	private void showRecommendHospitals(JSONArray json) {
		recommendLayout.removeAllViews();
		if (json.length() > 10) {
			displayCount = 10;
			moreLayout.setVisibility(View.VISIBLE);
		} else {
			moreLayout.setVisibility(View.GONE);
			displayCount = json.length();
		}
		for (int i = 0; i < displayCount; i++) {
			// optInt and optString return 0 or an empty string when UNIT_ID, IMAGE, UNIT_NAME or
			// UNIT_LEVEL is absent.
			JSONObject o = json.optJSONObject(i);
			int unit_id = o.optInt("UNIT_ID");
			String logo = o.optString("IMAGE");
			final String name = o.optString("UNIT_NAME");
			String level = o.optString("UNIT_LEVEL");
			View view = inflater.inflate(R.layout.my_guahao_item_recommend, null);
			ImageView iv_logo = (ImageView) view
					.findViewById(R.id.guahao_iv_rec_logo);
			// An empty IMAGE uses the bundled picture instead of a network load.
			if (!StringUtils.isEmpty(logo)) {
				imageLoader.displayImage(logo, iv_logo);
			} else {
				iv_logo.setImageResource(R.drawable.hospital_pic);
			}
			TextView tv_name = (TextView) view.findViewById(R.id.guahao_tv_rec_name);
			tv_name.setText(name);
			TextView tv_level = (TextView) view.findViewById(R.id.hospital_level);
			tv_level.setText(level);
			final TextView tv_visit = (TextView) view.findViewById(R.id.haoyuan_num);
			view.setClickable(true);
			// The listener gets the name and id captured for this row, so each row opens its own
			// hospital.
			view.setOnClickListener(new RecommendHospitalClickListener(this, name, unit_id));
			recommendLayout.addView(view);
			// Each row starts its own thread for its count, so counts appear one by one as those
			// threads finish.
			loadVisitCount(tv_visit, unit_id);//号源数量
		}
	}

	private void loadVisitCount(final TextView tv_visit, final int unit_id) {
		new Thread(new HaoyuanCountTask(this, unit_id, tv_visit)).start();
		
	}

	// 初始化控件
	private void initViews() {
		// The header shows the last saved city, or 全国 if none has been saved yet.
		selectedCity = cityPrefs.getString("theCity", "全国");
		//头布局属性设置
		header=(HeaderView)findViewById(R.id.headview);
		
		header.setTitleText("挂号服务");
		header.setHeaderViewListener(this);

		header.showRightText();
		header.setRightText(selectedCity);
		header.setRightTextColor(getResources().getColor(R.color.bg_zise2));
		header.setHeaderRightTextListener(this);

		
		recommendLayout = (LinearLayout) findViewById(R.id.guahao_ll_recommend_guahao);
		View find_hospital = findViewById(R.id.select_hospital);//选择医院
		find_hospital.setOnClickListener(this);
		View find_keshi = findViewById(R.id.select_keshi);//选择科室
		find_keshi.setOnClickListener(this);
		View search = findViewById(R.id.ll_search);//搜索
		search.setOnClickListener(this);
		hospitalText = (TextView)findViewById(R.id.tv_hospital);//医院名称
		keshiText = (TextView)findViewById(R.id.tv_keshi);//科室名称

        //立即挂号点击事件
        View search_doctor = findViewById(R.id.bt_guahao);
        search_doctor.setOnClickListener(this);

		// Shown or hidden by showRecommendHospitals depending on whether the array has more than
		// 10 entries.
		moreLayout = (RelativeLayout)findViewById(R.id.rl_more);//更多控件
		moreLayout.setOnClickListener(this);
		
	}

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
		Intent i = new Intent(RegisteringServiceActivity.this,SelectCity.class);
    	startActivity(i);	
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the three registerReceiver calls in onCreate.
		unregisterReceiver(receiver);
	}

	// 布局控件点击处理事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search://搜索框
			//跳转搜索界面
			Intent i = new Intent(RegisteringServiceActivity.this,Registering_Search.class);
			startActivity(i);
			break;
		case R.id.select_hospital://选择医院
			//跳转选择医院界面
			startActivity(new Intent(RegisteringServiceActivity.this,SelectHospital.class));
			break;
		case R.id.select_keshi://选择科室
			// A department can be chosen only after a hospital. The check reads the label text,
			// which only SelectionReceiver sets.
			if (StringUtils.isEmpty(hospitalText.getText().toString())) {
				DensityUtils.showToast(getApplicationContext(), "请选择医院");
			} else {
				String catNo = (String) PreferenceUtils.get(getApplicationContext(), "cat_no", "");
				Intent intent_keshi = new Intent(RegisteringServiceActivity.this,SelectKeShi.class);
				// The hospital name is saved under hospital_name and also passed to SelectKeShi as
				// the 'hospital' extra.
				PreferenceUtils.put(getApplicationContext(), "hospital_name",
						hospitalText.getText().toString());
				intent_keshi.putExtra("hospital", hospitalText.getText().toString());
				startActivity(intent_keshi);
			}
			break;
			
			
		case R.id.bt_guahao:
			// Only the department label is checked before SelectDoctor opens with it as the
			// 'keshi' extra.
			if (StringUtils.isEmpty(keshiText.getText().toString())) {
                DensityUtils.showToast(getApplicationContext(), "医院和科室不能为空");
            }else{
                Intent intent_doctor=new Intent(RegisteringServiceActivity.this,SelectDoctor.class);
                intent_doctor.putExtra("keshi", keshiText.getText().toString());
                startActivity(intent_doctor);
            }
            break;
		case R.id.rl_more:
			//推荐医院（更多）
			startActivity(new Intent(RegisteringServiceActivity.this,RecommendHospital.class));
			
			break;

		default:
			break;
		}
	}
	
	private void loadHospitals(final int from){
		new Thread(new HospitalsLoadTask(this, from)).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both analytics services are told of the pause here and of the resume in onResume, so the
		// two methods stay paired.
		StatService.onPause(this);
        MobclickAgent.onPause(RegisteringServiceActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs right after onCreate and again on every return to the screen, so the
		// recommendations reload whenever the screen becomes visible.
		progressDialog.show();//显示等待界面
		loadHospitals(0x2000F);//推荐医院
		StatService.onResume(this);
	    MobclickAgent.onResume(RegisteringServiceActivity.this);

	}
	//选择接收器（城市、医院、科室）
	class SelectionReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Branches on the action. CITYSELECT saves the city and clears both labels,
			// hospitalselect sets the hospital and clears the department, and keshiselect sets
			// only the department.
			String action = intent.getAction();
			SharedPreferences.Editor cityEditor= cityPrefs.edit();
			if (action.equals("CITYSELECT")) {
				String theCity = intent.getStringExtra("city");
				selectedCity=theCity;
				// A missing city extra leaves the preferences untouched, but the labels are still
				// cleared and the header text is still replaced below.
				if (selectedCity != null) {//判断数据是否为空
					System.out.println(selectedCity);
					// The city is stored with its own name as the key as well as under theCity;
					// initViews reads back only theCity.
					cityEditor.putString(theCity, theCity);
					cityEditor.putString("theCity", selectedCity);
					cityEditor.commit();
				}

                hospitalText.setText("");
                keshiText.setText("");

                header.setRightText(theCity);
			}else if(action.equals("hospitalselect")){//选择医院

                String hospital=intent.getStringExtra("hospital");
                hospitalText.setText(hospital);
                // Clearing the department means a new hospital needs a new department before
                // bt_guahao proceeds.
                keshiText.setText("");
            }else if(action.equals("keshiselect")){//选择科室

                String keshi=intent.getStringExtra("keshi");
                keshiText.setText(keshi);
            }
		}
		
	}


}
