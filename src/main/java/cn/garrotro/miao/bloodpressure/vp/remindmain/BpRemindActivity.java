/*
 * Blood-pressure version of the reminder hub. The base activity loads a reminder status, and the
 * overrides here relabel the screen, fetch the user's plan when one exists, and route the two
 * entries. One entry opens the drug-reminder list; the other opens either plan selection or the
 * plan editor. The status value sugarStatus controls both the labels in setData and which screen
 * openBloodGlucoseRemind opens.
 */
package cn.garrotro.miao.bloodpressure.vp.remindmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.RemindBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.vp.remindmain.RemindActivity;
import cn.garrotro.miao.bloodpressure.vp.selectbpplan.BpMyPlanActivity;
import cn.garrotro.miao.bloodpressure.vp.selectbpplan.SelectBpPlanActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

/**
 * 血压提醒页面
 */
public class BpRemindActivity extends RemindActivity {

    @Override
    protected void openDrugRemind() {
        StatisticsUtil.statisticsOnEvent(BpRemindActivity.this, getString(R.string.bp_drug_remind), "血压提醒--用药提醒");
        startActivity(new Intent(BpRemindActivity.this, BpDrugRemindActivity.class));
    }

    @Override
    protected void openBloodGlucoseRemind() {
        StatisticsUtil.statisticsOnEvent(BpRemindActivity.this, getString(R.string.bp_bloodflicose_remind), "血压--提醒测血压提醒");
        // Status 3 opens plan selection. Any other value opens BpMyPlanActivity with the loaded
        // week plan, the start times, the status, and the plan_name extra this activity itself
        // received.
        if (3 == sugarStatus) {
            //未开启,选择智能监测方案
            startActivity(new Intent(BpRemindActivity.this, SelectBpPlanActivity.class));
        } else {
            Intent intent = new Intent(context, BpMyPlanActivity.class);
            intent.putExtra("dataMap", planByWeek);
            intent.putExtra("timeMap", startTimeByPart);
            intent.putExtra("sugar_status", sugarStatus);
            intent.putExtra("plan_name", getIntent().getStringExtra("plan_name"));
            context.startActivity(intent);
        }
    }

    @Override
    protected void setStatisticTagOnPause() {
        statistisTag = "血压--提醒";
    }

    @Override
    protected void setStatisticTagOnResume() {
        statistisTag = "血压--提醒";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base setup already sees the blood-pressure plan type.
        planType = "bp";
        super.onCreate(savedInstanceState);
        RelativeLayout llRemind = (RelativeLayout) findViewById(R.id.ll_remind);
        // Hides the ll_remind block from the base layout and replaces the inherited labels with
        // blood-pressure wording.
        llRemind.setVisibility(View.GONE);
        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setText("测血压提醒");
        bloodGlucoseRemindText.setText("设置我的血压监测方案");
    }

    @Override
    public void setData(RemindBean remindBean) {
        super.setData(remindBean);
        // Statuses 1 and 2 both request the user's plan and differ only in the labels. Any other
        // value shows the not-enabled text and sends no request. For example, status 2 fetches the
        // plan but shows 未开启.
        if (1 == sugarStatus) {
            presenter.getUserPlan(planType);
            bloodGlucoseStatusText.setText("已开启");
            bloodGlucoseRemindText.setText("查看我的血压监测方案");
        } else if (2 == sugarStatus) {
            presenter.getUserPlan(planType);
            bloodGlucoseStatusText.setText("未开启");
            bloodGlucoseRemindText.setText("设置我的血压监测方案");
        } else {
            bloodGlucoseRemindText.setText("设置我的血压监测方案");
            bloodGlucoseStatusText.setText("未开启");
        }
        // The drug reminder labels depend only on whether drug_status is 1.
        if (1 == remindBean.getDrug_status()) {
            drugRemindStatusText.setText("已开启");
            drugRemindText.setText("查看我的用药提醒");
        } else {
            drugRemindStatusText.setText("未开启");
            drugRemindText.setText("设置我的用药提醒");
        }
    }
}
