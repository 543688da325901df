/*
 * Shows a detail page built from string extras on the launching Intent. The title and every
 * TextView are filled through extraText, which turns a missing extra into an empty string. Nine
 * sections can be collapsed: sectionTexts, arrowImages and sectionLayouts are parallel arrays. A
 * click on the header layout at index i toggles the text at i and swaps its arrow. onCreate calls
 * initData before initViews because extraText reads detailIntent, which initData sets.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.util.ImageLoader2;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class FindDiseaseInfo extends BaseActivity implements View.OnClickListener,HeaderView.OnHeaderViewListener {

	// 声明布局变量
	private ImageView arrowImages[];
	private LinearLayout sectionLayouts[];
	private TextView sectionTexts[];
	private TextView nameView;
	private TextView causeView;
	private TextView deptView;
	private TextView symptomView;
	private TextView complicationView;
	private TextView prognosisView;
	private TextView preventionView;
	private TextView treatmentView;
	private TextView causeView2;
	private TextView examView;
	private TextView introView;
	private TextView diagnosisView;
	private Spinner categorySpinner;
	private AppContext app;
	private HeaderView  headerView;
	private ImageLoader2 imageLoader;
	public FindDiseaseInfo() {
	}

	private final Context context = FindDiseaseInfo.this;
	
	Intent detailIntent;
	String diseaseCode;
	String diseaseName;
	int startPage = 1;
	int pageOffset = 0;
	final int maxItems = 10;
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
		
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finddisease_info);
		initData();
		initViews();
		initExtras();
	}
	
	/** 初始化数据 */
	@SuppressLint("NewApi")
	public void initData() {
		app = (AppContext) getApplication();
		detailIntent=getIntent();
		
		// permitAll turns off StrictMode's disk and network checks on the main thread for this
		// activity.
		if (android.os.Build.VERSION.SDK_INT > 9) {
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		}			
	}
	public void initViews() {
		//实例化变量
		nameView=(TextView)findViewById(R.id.tv_disease_name);
		causeView=(TextView)findViewById(R.id.tv_disease_bw);
		deptView=(TextView)findViewById(R.id.tv_disease_deptName);
		symptomView=(TextView)findViewById(R.id.tv_disease_zz);
		complicationView=(TextView)findViewById(R.id.tv_disease_by);
		prognosisView=(TextView)findViewById(R.id.tv_disease_bfz);
		preventionView=(TextView)findViewById(R.id.tv_disease_yf);
		treatmentView=(TextView)findViewById(R.id.tv_disease_zl);
		causeView2=(TextView)findViewById(R.id.tv_disease_bw2);
		examView=(TextView)findViewById(R.id.tv_disease_jc);
		introView=(TextView)findViewById(R.id.tv_disease_jbjj);
		diagnosisView=(TextView)findViewById(R.id.tv_disease_zd);
		
		headerView  = (HeaderView) this.findViewById(R.id.headview);		
		headerView.setHeaderViewListener(this);
				
		//设置病名
		headerView.setTitleText(extraText("name"));
		//并填充数据
		nameView.setText(extraText("name"));
		causeView.setText(extraText("bw"));
		deptView.setText(extraText("deptName"));
		symptomView.setText(extraText("zz"));
		complicationView.setText(extraText("by"));
		prognosisView.setText(extraText("bfz"));
		preventionView.setText(extraText("yf"));
		treatmentView.setText(extraText("zl"));
		// causeView2 shows the same extra as causeView. Unlike causeView, it is in sectionTexts
		// and can be collapsed.
		causeView2.setText(extraText("bw"));
		examView.setText(extraText("jc"));
		introView.setText(extraText("jbjj"));
		diagnosisView.setText(extraText("zd"));
		
		//将需要折叠的内容变量存入对应数组			
		sectionTexts=new TextView[]{complicationView,symptomView,prognosisView,preventionView,
				treatmentView,causeView2,examView,introView,diagnosisView};
		
		//设置向下箭头的变量
		arrowImages=new ImageView[]{(ImageView)findViewById(R.id.iv_disease_img1),
				(ImageView)findViewById(R.id.iv_disease_img8),(ImageView)findViewById(R.id.iv_disease_img2),
				(ImageView)findViewById(R.id.iv_disease_img3),(ImageView)findViewById(R.id.iv_disease_img4),
				(ImageView)findViewById(R.id.iv_disease_img5),(ImageView)findViewById(R.id.iv_disease_img6),
				(ImageView)findViewById(R.id.iv_disease_img7),(ImageView)findViewById(R.id.iv_disease_img9)};
		
		//设置相关栏目的标题以及箭头的布局
		sectionLayouts=new LinearLayout[]{(LinearLayout)findViewById(R.id.ll_disease1),
		
				(LinearLayout)findViewById(R.id.ll_disease8),(LinearLayout)findViewById(R.id.ll_disease2),
				(LinearLayout)findViewById(R.id.ll_disease3),(LinearLayout)findViewById(R.id.ll_disease4),
				(LinearLayout)findViewById(R.id.ll_disease5),(LinearLayout)findViewById(R.id.ll_disease6),
				(LinearLayout)findViewById(R.id.ll_disease7),(LinearLayout)findViewById(R.id.ll_disease9)};
		//给标题加上点击事件实现折叠功能
		for(int i=0;i<sectionLayouts.length;i++){
			// Each listener keeps its own index, so the header at i toggles only section i.
			sectionLayouts[i].setOnClickListener(new SectionToggleListener(i));
		};
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only bt_fanhui closes the screen; any other id does nothing.
			case R.id.bt_fanhui:
				finish();
				break;
			default:
				break;
		}
	}
	
	private void initExtras() {
		
	}
	
	private String extraText(String key) {
		// Returns an empty string instead of null, so setText shows nothing for a missing extra.
		String value = detailIntent.getStringExtra(key);
		return value == null ? "" : value;
	}
	
	class SectionToggleListener implements View.OnClickListener{
		int sectionIndex=0;
		public SectionToggleListener(int indx){
			this.sectionIndex=indx;
		}
		@Override
		public void onClick(View v) {
			// The first click on a visible section sets it to GONE, freeing its space, and shows
			// the down arrow; the next click restores it. isShown is also false when an ancestor
			// is hidden, so in that case a click makes the text visible and points the arrow up.
			if(sectionTexts[sectionIndex].isShown()){
				sectionTexts[sectionIndex].setVisibility(View.GONE);
				arrowImages[sectionIndex].setImageResource(R.drawable.ic_arrow_down_gray_48x48);
			}else{
				sectionTexts[sectionIndex].setVisibility(View.VISIBLE);
				arrowImages[sectionIndex].setImageResource(R.drawable.ic_arrow_up_gray_48x48);
			}
		}
	}

	@Override
	public void onMenuClick() {
		
	}

	@Override
	public void onReturnClick() {
		finish();
		
	}
}
