/*
 * Shows one doctor's profile from values carried in the launching Intent, with no loading of its
 * own: name, hospital, department, clinic title, sex, specialty, an introduction line, a weekly
 * schedule drawn as colored dots and an avatar. onCreate sets the layout, then initFields stores
 * the application and the Intent and relaxes StrictMode, then initViews copies the extras into the
 * views. initViews reads the Intent that initFields stored, so that order is required. The back
 * key and the back button both just finish the activity.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.common.DateUtil;
import net.velsaro.app.util.ImageLoader2;
import net.torvero.app.AppContext;

public class FindHospitalDoctor extends BaseActivity implements View.OnClickListener {

	private final Context context = this;
	private  TextView titleView;
	private  TextView doctorNameView;
	private  TextView clinicView;
	private  TextView sexView;
	private  TextView goodAtView;
	private  TextView introView;
	private ImageView[] picViews;
	private TextView hospitalNameView;
	
	int pageIndex = 1;
	int loadCount = 0;
	final int pageSize = 10;
	private Spinner spinner;
	private ImageButton backButton;
	AppContext appContext;
	Intent intent;
	String extraText;
	String extraLabel;
	private ImageLoader2 imageLoader;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen, and returning true stops the default key handling.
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
		
		setContentView(R.layout.findhospital_doctor);
		
		initFields();
		
		initViews();
		
		initData();
	}
	
	@SuppressLint("NewApi")
	public void initFields() {
		appContext = (AppContext) getApplication();
		intent = this.getIntent();
		//放开主线程的严格模式限制
		if (android.os.Build.VERSION.SDK_INT > 9) {
			// Lets the main thread do disk and network work without StrictMode penalties; the
			// version check skips API level 9 and below.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}	  
	}
	
	public void initViews() {
		//标题
		titleView = (TextView) findViewById(R.id.tt_title);
		hospitalNameView = (TextView) findViewById(R.id.tv_hospital_name);
		clinicView = (TextView) findViewById(R.id.tv_doctor_clinic);
		doctorNameView = (TextView) findViewById(R.id.tv_doctor_name);
		sexView = (TextView) findViewById(R.id.tv_doctor_sex);
		goodAtView = (TextView) findViewById(R.id.tv_doctor_goodAt);
		introView = (TextView) findViewById(R.id.tv_doctor_intro);
		
		// The title joins the doctor name and the department name with nothing between them, then
		// adds the fixed suffix.
		titleView.setText(intent.getStringExtra("doctorName")+""+intent.getStringExtra("deptName")+"诊所");
		// Prefixing with "" turns a missing extra into the text "null" instead of throwing.
		hospitalNameView.setText(""+intent.getStringExtra("hospitalName"));
		clinicView.setText(""+intent.getStringExtra("clinic"));
		doctorNameView.setText(""+intent.getStringExtra("doctorName"));
		// The "sex" extra must be present; "1" shows the male label and any other value shows the
		// female label.
		sexView.setText(""+(intent.getStringExtra("sex").equals("1")?"男":"女"));
		
		// Specialty text is shown only when it is non-empty, indented with two full-width spaces
		// and closed with a full stop; the "goodAt" extra must be present.
		if (!intent.getStringExtra("goodAt").equals("")) {
			goodAtView.setText("　　"+ intent.getStringExtra("goodAt")+"。");
		}
		
		String clinic = new String(intent.getStringExtra("clinic"));
		// Only the clinic title "其他" gets a label prefix; any other title is shown as it is.
		if (clinic.equals("其他")) {
			clinic = "职称："+clinic;
		}
		// Joins the clinic title, hospital name, department and intro text into one indented
		// paragraph, using Chinese full stops.
		introView.setText("　　"+ clinic+"。"+intent.getStringExtra("hospitalName")+"。"+intent.getStringExtra("deptName")+"。"+intent.getStringExtra("intro"));
		
		// Holds iv_pic1 through iv_pic21 at indexes 0 to 20.
		picViews = new ImageView[21];
		picViews[0] = (ImageView) findViewById(R.id.iv_pic1);
		picViews[1] = (ImageView) findViewById(R.id.iv_pic2);
		picViews[2] = (ImageView) findViewById(R.id.iv_pic3);
		picViews[3] = (ImageView) findViewById(R.id.iv_pic4);
		picViews[4] = (ImageView) findViewById(R.id.iv_pic5);
		picViews[5] = (ImageView) findViewById(R.id.iv_pic6);
		picViews[6] = (ImageView) findViewById(R.id.iv_pic7);
		picViews[7] = (ImageView) findViewById(R.id.iv_pic8);
		picViews[8] = (ImageView) findViewById(R.id.iv_pic9);
		picViews[9] = (ImageView) findViewById(R.id.iv_pic10);
		picViews[10] = (ImageView) findViewById(R.id.iv_pic11);
		picViews[11] = (ImageView) findViewById(R.id.iv_pic12);
		picViews[12] = (ImageView) findViewById(R.id.iv_pic13);
		picViews[13] = (ImageView) findViewById(R.id.iv_pic14);
		picViews[14] = (ImageView) findViewById(R.id.iv_pic15);
		picViews[15] = (ImageView) findViewById(R.id.iv_pic16);
		picViews[16] = (ImageView) findViewById(R.id.iv_pic17);
		picViews[17] = (ImageView) findViewById(R.id.iv_pic18);
		picViews[18] = (ImageView) findViewById(R.id.iv_pic19);
		picViews[19] = (ImageView) findViewById(R.id.iv_pic20);
		picViews[20] = (ImageView) findViewById(R.id.iv_pic21);
		
		//按week1~week6设置每个时段的出诊状态图标，每组3个
		String week;
		// i steps through 0, 3, ..., 15, so six groups of three cover indexes 0–17 and read the
		// extras week1 to week6; indexes 18–20 keep whatever the layout set.
		for(int i=0; i<picViews.length-3; i=i+3) {
			// The group number is i/3 plus one; for example i = 9 gives 3 and reads "week3".
			week = intent.getStringExtra("week"+(int)(Math.floor(i / 3f) + 1));
			// A week string that is not exactly three characters leaves its group untouched;
			// otherwise each character sets one slot: "1" purple, "2" green, anything else grey.
			if (week.length() == 3) {
				for (int j=0;j<3;j++) {
					if (week.subSequence(j, j+1).equals("1")) {
						picViews[i+j].setImageResource(R.drawable.dian_purple);
					}else if (week.subSequence(j, j+1).equals("2")) { 
						picViews[i+j].setImageResource(R.drawable.dian_green);
					}else {
						picViews[i+j].setImageResource(R.drawable.dian_grey);
					}
				}
			}
		}
		
		//初始化头像
		ImageView faceimageView = (ImageView) findViewById(R.id.iv_faceimg);
		String faceurl = DateUtil.normalizeUrl(intent.getStringExtra("faceimg"));
		// A URL containing "default.jpg" after its first character uses the bundled avatar;
		// otherwise ImageLoader2 fetches the URL, and the photo icon bitmap is passed to its
		// constructor.
		if (faceurl.indexOf("default.jpg")>0) {
			faceimageView.setImageResource(R.drawable.user_android_128x128);
		}else{
			imageLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(), R.drawable.ofm_photo_icon));
			imageLoader.loadImage(faceurl, faceimageView);
	    }
		  		
		backButton = (ImageButton)findViewById(R.id.bt_fanhui);
		backButton.setOnClickListener(this);
	}	
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    case R.id.bt_fanhui:
        	finish();
	    	break;
		default:
			break;
	    }
	}
	
	private void initData() {
		
	}
}
