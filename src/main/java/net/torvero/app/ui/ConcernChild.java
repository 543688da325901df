/*
 * Acts as a hub for one child. onCreate wires each tile to onClick and starts a background load of
 * the child's info, and refreshChildView later fills the name, avatar and visible sections from
 * childInfo. The boolean "change_childInfo" in the "share" preferences marks the info as stale:
 * onResume reloads when it is true, and refreshChildView writes it back to false. A result code of
 * 1 from a started activity also triggers a reload. Most taps record an analytics event through
 * recordEvent, then open another screen or show a placeholder toast.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

import org.json.JSONObject;

public class ConcernChild extends BaseActivity implements View.OnClickListener,HeaderView.OnHeaderViewListener {

	private HeaderView headerView;
	private TextView capicityEvaluation;
	private TextView nickName;
	private ImageView headImage;
	private LinearLayout information;
	private LinearLayout childFood;
	private LinearLayout baoxian;
	private LinearLayout childTemperature;
	private LinearLayout registration;
	private LinearLayout callLayout;
	private ImageView locationPortal;
	private LinearLayout topLayout;
	private LinearLayout topLayoutNotice;
	private ImageView doctorConsult;
	
	String TAG = "ConcernChild";
	String childStatusKey = "childStatus";
	AppContext appContext;
	/**
	 * Starts as an empty bean created in initViews, so refreshChildView has an object before any
	 * load result arrives.
	 */
	net.velsaro.app.bean.ChildInfo childInfo;
	/**
	 * Taken from the "userID" extra, falling back to the logged-in user's id.
	 */
	int childId;
	private ImageLoader2 imageLoader;
	private final int childType = 1;
	private final String foodEventId = "miao_child_food";
	private final String educationEventId = "miao_child_education";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.concernchild);
		initViews();
		loadChildData();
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
		// A true flag forces a reload when this screen comes back to the front; refreshChildView
		// resets it.
		boolean isInfoChange = getSharedPreferences("share", MODE_PRIVATE).getBoolean("change_childInfo", false);
		Log.d(TAG, "isInfoChange======" + isInfoChange);
		if(isInfoChange){
			loadChildInfo(true, 131073);
		}
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	private void initViews() {
		childInfo = new net.velsaro.app.bean.ChildInfo();
		// The loader is given the decoded default head image bitmap.
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(getResources(), R.drawable.child_head_image));
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("关注儿童");
		headerView.setHeaderViewListener(this);
		capicityEvaluation = (TextView) findViewById(R.id.capacity_evaluation);
		nickName = (TextView) findViewById(R.id.nick_name);
		headImage = (ImageView) findViewById(R.id.head_image);
		doctorConsult = (ImageView) findViewById(R.id.doctor_consult);
		information = (LinearLayout) findViewById(R.id.information);
		childFood = (LinearLayout) findViewById(R.id.child_food);
		baoxian = (LinearLayout) findViewById(R.id.baoxian);
		childTemperature = (LinearLayout) findViewById(R.id.child_temperature);
		registration = (LinearLayout) findViewById(R.id.registration);
		callLayout = (LinearLayout) findViewById(R.id.call_layout);
		locationPortal = (ImageView)findViewById(R.id.location_portal);
		topLayout = (LinearLayout)findViewById(R.id.top_layout);
		topLayoutNotice = (LinearLayout)findViewById(R.id.top_layout_notice);

		capicityEvaluation.setOnClickListener(this);
		nickName.setOnClickListener(this);
		headImage.setOnClickListener(this);
		information.setOnClickListener(this);
		childFood.setOnClickListener(this);
		baoxian.setOnClickListener(this);
		childTemperature.setOnClickListener(this);
		registration.setOnClickListener(this);
		locationPortal.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		topLayoutNotice.setOnClickListener(this);
		doctorConsult.setOnClickListener(this);
	}

	private void loadChildData() {
		appContext = (AppContext) this.getApplication();
		// appContext is first assigned here, after initViews, which is why recordEvent tests it
		// for null.
		childId = getIntent().getIntExtra("userID", appContext.getLoginUid());
		loadChildInfo(false, 131073);
		// The load has already started; without a network this toast only informs the user.
		if(!appContext.isNetworkConnected()){
			Toast.makeText(ConcernChild.this, "无法连接网络！", Toast.LENGTH_SHORT).show();
		}
	}

	public void refreshChildView(){
		if(this.childInfo != null){
			// A childId above 0 means a child is on record, so the evaluation and top sections
			// show. Otherwise only the notice shows, and tapping it opens EditChildInfo.
			if(childInfo.getChildId() > 0){
				capicityEvaluation.setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.VISIBLE);
				topLayoutNotice.setVisibility(View.GONE);
			}else{
				capicityEvaluation.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);
				topLayoutNotice.setVisibility(View.VISIBLE);
			}
			String name = childInfo.getChildName();
			// "".equals(name) is safe with null, so both null and an empty name fall back to the
			// default name.
			nickName.setText(("".equals(name) || name == null) ? "小丸子":name);
			String imagePath = childInfo.getHeadImage();
			Log.d(TAG, "imagePath====" + imagePath);
			imageLoader.setLoadEnabled(true);
			imageLoader.displayImage(imagePath, headImage);
			// Clearing the flag after a refresh keeps onResume from reloading again until the flag
			// is next set to true.
			saveChangeFlag(false);
		}
	}
	
	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The notice, the avatar and the nickname all open the editor, and none of them records an
		// event.
		case R.id.top_layout_notice:
		case R.id.head_image:
		case R.id.nick_name:
			intent = new Intent(this, EditChildInfo.class);
			startActivity(intent);
			break;
		case R.id.registration:
			recordEvent("miao_child_registration");
			Toast.makeText(this, "功能正在开发中", Toast.LENGTH_SHORT).show();
			break;
		case R.id.capacity_evaluation:
			recordEvent("miao_child_evaluation");
			Toast.makeText(this, "功能正在开发中", Toast.LENGTH_SHORT).show();
			break;
		case R.id.child_temperature:
			// There is no break: after the event is recorded, this case falls through to the
			// call_layout toast.
			recordEvent("miao_child_examination");
		case R.id.call_layout:
			Toast.makeText(this, "功能正在开发中", Toast.LENGTH_SHORT).show();
			break;
		case R.id.doctor_consult:
			intent = new Intent(this, DoctorConsultation.class);
			startActivity(intent);
			break;
		case R.id.location_portal:
			recordEvent("miao_child_location");
			intent = new Intent(this, FamilyLocationInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.information:
			recordEvent(educationEventId);
			intent = new Intent(this, ChildInformationActivity.class);
			startActivity(intent);
			break;
		// This case only records the event; no screen opens.
		case R.id.child_food:
			recordEvent(foodEventId);
			break;
		case R.id.baoxian:
			recordEvent("miao_child_insurance");
			intent = new Intent(this, ChildBaoxianActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so any started activity that returns 1
		// triggers a reload.
		switch (resultCode) {
		case 1:
			loadChildInfo(true, 131073);
			break;

		default:
			break;
		}
	}
	
	/**
	 * flag and requestCode go unchanged to ChildInfoLoadThread, and each call starts a new thread.
	 */
	private void loadChildInfo(boolean flag, int requestCode) {
		new Thread(new ChildInfoLoadThread(this, requestCode, flag)).start();
	}

	Handler handler=new ConcernChildHandler(this);
	
	/**
	 * The opt getters return "" or 0 for missing keys instead of throwing, so a missing childId
	 * gives 0, which refreshChildView treats as no child.
	 */
	public net.velsaro.app.bean.ChildInfo parseChildInfo(JSONObject childJSON) {
		net.velsaro.app.bean.ChildInfo child = new net.velsaro.app.bean.ChildInfo();
		try {
			child.setChildName(childJSON.optString("childName"));
			child.setChildId(childJSON.optInt("childId"));
			child.setHeadImage(childJSON.optString("headimg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return child;
	}
	
	
	public void saveChangeFlag(boolean isUpdate){
		SharedPreferences settings = getSharedPreferences(
				"share", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("change_childInfo", isUpdate);
		// commit writes the value before returning, so the next read in onResume sees it.
		editor.commit();
	}
	
	public void recordEvent(String eventId){
		// Logged-in users are labelled by user name and others by the guest label. Both analytics
		// services get the same event id, and StatService also gets a count of 1.
		if(appContext != null && appContext.isLogin()){
			MobclickAgent.onEvent(this, eventId, appContext.getLoginInfo().getUserName());
			StatService.onEvent(this, eventId, appContext.getLoginInfo().getUserName(), 1);
		}else{
			MobclickAgent.onEvent(this, eventId, "游客");
			StatService.onEvent(this, eventId, "游客", 1);
		}
	}

}
