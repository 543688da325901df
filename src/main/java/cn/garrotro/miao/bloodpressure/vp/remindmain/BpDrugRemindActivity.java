/*
 * Blood-pressure version of the drug reminder list. It reuses the base screen and marks its data
 * as blood-pressure before the base setup runs. Both adding and editing open
 * BpAddDrugRemindActivity, and adding also logs an analytics event.
 */
package cn.garrotro.miao.bloodpressure.vp.remindmain;

import android.content.Intent;
import android.os.Bundle;

import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.vp.drugremind.DrugRemindActivity;
import cn.garrotro.miao.bloodpressure.vp.mediacal.BpAddDrugRemindActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

/**
 * 血压提醒—用药提醒
 */
public class BpDrugRemindActivity extends DrugRemindActivity {

    @Override
    protected void openEditDrugRemind(DrugRemindBean bean) {
        Intent intent = new Intent(context, BpAddDrugRemindActivity.class);
        // This changes the bean object itself, so the caller's bean keeps the flag as well.
        bean.setPage_type(1);
        intent.putExtra("DrugRemindBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onAddDrugClick() {
        StatisticsUtil.statisticsOnEvent(BpDrugRemindActivity.this, getString(R.string.bp_add_drug), "血压提醒--添加用药提醒");
        startActivity(new Intent(BpDrugRemindActivity.this, BpAddDrugRemindActivity.class));
    }

    @Override
    protected void setPauseStatisticsTag() {
        statistisTag = "用药提醒";
    }

    @Override
    protected void setResumeStatisticsTag() {
        statistisTag = "用药提醒";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set when the base setup runs.
        dataType = "bp";
        super.onCreate(savedInstanceState);
    }
}
