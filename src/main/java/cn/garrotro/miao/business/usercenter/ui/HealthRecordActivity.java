/*
 * Shows the user's health record and links to the screens that edit each part of it. Every
 * onResume reports the "recordHealth" task to CommonModel and, for a logged-in user, fetches a
 * HealthRecordBean that fills the name, sex and age, the overall completeness with its circle, and
 * four section percentages. The last fetched bean is kept in healthRecord so that the
 * health-history link can carry marital status and sex. onResume relies on commonModel and
 * userManager, which are set in initData.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.garrotro.data.entity.HealthRecordBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.business.usercenter.widget.CircleProgress;
import cn.garrotro.miao.common.CommonModel;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功能：健康档案
 *
 */
public class HealthRecordActivity extends CustomStatusBarActivity{

	private TextView nameView,sexAgeView,percentView,personalPercentView,healthHistoryPercentView;
	private TextView healthDataPercentView,assessmentPercentView;
	/**
	 * Rebuilt on every load from the sex code: 1 gives the male label, 2 the female label, and any
	 * other value the "not set" label.
	 */
	private String sexLabel;
	private CircleProgress circleProgress;
	private UserManager userManager;
	private LinearLayout reportLayout;
	/**
	 * Stays null until the first non-null response arrives; the health-history click checks it
	 * before building query parameters.
	 */
	private HealthRecordBean healthRecord;

	/**
	 * Its task-state LiveData is observed in initData, and onResume feeds it through
	 * updateTaskState.
	 */
	private CommonModel commonModel;


	@Override
	public int getContentViewName() {
		return R.layout.mycenter_health_record;
	}

	@Override
	public void initData() {
		// ViewModelProviders.of(this) scopes the model to this activity, so the observer and
		// updateTaskState work on the same instance.
		commonModel= ViewModelProviders.of(this).get(CommonModel.class);

		userManager=UserManager.getInstance(this);
		setHeaderTitleName(getString(R.string.mycenter_health_record), getResources().getColor(R.color.mycenter_white));
		titleBarView.setBackgroundColor(getResources().getColor(R.color.mycenter_full_transparent));
		titleBarView.setDividerHeight(0);
		setBackButtonImageResource(R.drawable.base_back_white);

		// The observer is tied to the activity lifecycle, and only a non-empty result message
		// produces a toast, so states without a message stay silent.
		commonModel.getTaskState().observe(this, taskStateVo ->{
			if(!TextUtils.isEmpty(taskStateVo.getResultMsg()))
				MToast.showToast(taskStateVo.getResultMsg());
		});
	}

	@Override
	public void initView() {
		circleProgress=(CircleProgress)findViewById(R.id.myCircleProgress);
		findViewById(R.id.ll_mycenter_myinfo).setOnClickListener(this);
		findViewById(R.id.ll_mycenter_health_history).setOnClickListener(this);
		findViewById(R.id.ll_mycenter_health_data).setOnClickListener(this);
		findViewById(R.id.ll_mycenter_health_assess).setOnClickListener(this);
		reportLayout = findViewById(R.id.ll_mycenter_physical_report);
		reportLayout.setOnClickListener(this);
		// rl_bg opens PersonInformation just as ll_mycenter_myinfo does, but it logs no statistics
		// event.
		findViewById(R.id.rl_bg).setOnClickListener(this);
		nameView=(TextView)findViewById(R.id.tv_name);
		sexAgeView=(TextView)findViewById(R.id.tv_sex_age);
		percentView=(TextView)findViewById(R.id.tv_percent);
		personalPercentView=(TextView)findViewById(R.id.tv_personal_percent);
		healthHistoryPercentView=(TextView)findViewById(R.id.tv_health_history_percent);
		healthDataPercentView=(TextView)findViewById(R.id.tv_health_data_percent);
		assessmentPercentView=(TextView)findViewById(R.id.tv_assessment_percent);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		super.onClick(v);
		// One Intent serves every branch: setClass for local screens, or a "url" extra for H5
		// pages opened through the "AllH5V" route.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.ll_mycenter_myinfo:
			StatisticsUtil.statisticsOnEvent(this, "17-03-001",
					"健康档案个人资料");
			intent.setClass(this,PersonInformation.class);
			startActivity(intent);
			break;
		case R.id.ll_mycenter_health_history:
			StatisticsUtil.statisticsOnEvent(this, "17-03-002",
					"健康档案健康史");
            // With a loaded record, e.g. maritalStatus 1 and sex 2, the URL gets "?marry=1&sex=2"
            // appended; without one, the bare URL is sent.
            if(healthRecord!=null){
            	intent.putExtra("url", H5Urls.getHEALTHHIS_URL()
            			+ "?marry=" + healthRecord.getMaritalStatus() + "&sex="
            			+ healthRecord.getSex());
            }else{
            	intent.putExtra("url", H5Urls.getHEALTHHIS_URL());
            }
			ModuleJumpUtil_New.toJump(this,"AllH5V",intent,false);
			break;
		case R.id.ll_mycenter_health_data:
			StatisticsUtil.statisticsOnEvent(this, "17-04-003",
					"健康档案健康数据");
			intent.setClass(this, UserCenterHealthData.class);
			startActivity(intent);
			break;

		case R.id.ll_mycenter_health_assess:
			StatisticsUtil.statisticsOnEvent(this, "17-04-004",
					"健康档案健康评估");
			intent.putExtra("url", H5Urls.getHEALTHEVALUATE_HISTORY());
			// Only the assessment page is given the "refresh" flag.
			intent.putExtra("refresh", true);
			ModuleJumpUtil_New.toJump(this,"AllH5V",intent,false);
			break;

		case R.id.ll_mycenter_physical_report:
			StatisticsUtil.statisticsOnEvent(this, "17-04-005",
					"健康档案体检报告");
			intent.putExtra("url", H5Urls.getMY_PHYSICAL());
			ModuleJumpUtil_New.toJump(this,"AllH5V",intent,false);

			break;
		case R.id.rl_bg:
			startActivity(new Intent(this, PersonInformation.class));
			break;
		default:
			break;
		}
		// Runs after the switch, so every click is tracked, including ids that fall to default.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The tag is assigned before super.onResume() runs.
		statistisTag = getString(R.string.mycenter_health_record);
		super.onResume();
		// Both steps run on every resume, so changes made in the screens opened from here show up
		// on return.
		commonModel.updateTaskState("recordHealth");
		loadData();
	}

    /**
     * 功能：加载健康档案数据
     */
	private void loadData(){
		// When the user is logged out, no request or progress dialog is made and the views keep
		// their layout defaults.
		if (userManager.isLogin()) {
			showProgressBarDialog();
			UsercenterModel.getIns().getHealthRecord(new ProgressSuscriber<HealthRecordBean>(){

				@Override
				protected void onErro(int code, String message) {
					super.onErro(code, message);
					// The dialog is hidden on both the error path and the success path.
					hideProgressBar();
					MToast.showToast(message);
				}
				@Override
				public void onNext(HealthRecordBean healthRecordBean) {
					super.onNext(healthRecordBean);
					hideProgressBar();
					// A null bean hides the dialog but changes no view, and healthRecord keeps its
					// previous value.
					if(healthRecordBean!=null){
						healthRecord=healthRecordBean;
						int age=healthRecordBean.getAge();
                        String name=healthRecordBean.getRealName();
                        int sex=healthRecordBean.getSex();
                        int percent=healthRecordBean.getPercent();
                        String assessment_percent=healthRecordBean.getAssessment_percent();
                        String health_data_percent=healthRecordBean.getHealth_data_percent();
                        String health_history_percent=healthRecordBean.getHealth_history_percent();
                        String personal_percent=healthRecordBean.getPersonal_percent();
                        if(1==sex){
        					sexLabel=getString(R.string.mycenter_male);
        				}else if(2==sex){
        					sexLabel=getString(R.string.mycenter_female);
        				}else{
        					sexLabel=getString(R.string.mycenter_no_set);
        				}
                        if(!TextUtils.isEmpty(name)){
                        	nameView.setText(name);
                        }else{
                        	nameView.setText(getString(R.string.mycenter_no_set));

                        }
        				// For example, sex 2 and age 30 give "<female label>,30岁".
        				sexAgeView.setText(sexLabel+","+age+"岁");
        				// For example, percent 80 shows "资料完整度 80%" and the circle is set to 80.
        				percentView.setText("资料完整度 "+percent+"%");
        				// The four section percentages are shown exactly as the server's strings.
        				personalPercentView.setText(personal_percent);
        				healthHistoryPercentView.setText(health_history_percent);
        				healthDataPercentView.setText( health_data_percent);
        				assessmentPercentView.setText( assessment_percent);
        				circleProgress.setProgress(percent);
					}
				}
			});

		}
	}

	@Override
	protected boolean isTooltipTitleBar() {
		return true;
	}

}
