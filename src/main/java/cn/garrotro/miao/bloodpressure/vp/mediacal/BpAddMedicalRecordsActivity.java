/*
 * Blood-pressure version of the shared add-medication-record screen. It opens the blood-pressure
 * reminder and drug-classification screens and logs save and reminder clicks under blood-pressure
 * events. It sets the statistics tag only when no existing record was passed in under "bean".
 */
package cn.garrotro.miao.bloodpressure.vp.mediacal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.vp.addmedicalrecords.AddMedicalRecordsActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

public class BpAddMedicalRecordsActivity extends AddMedicalRecordsActivity {
    @Override
    protected void openDrugRemindSetting() {
        StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_set_warn), "添加用药记录页面，设置提醒按钮");
        // Copies the current drug fields into a new reminder bean, so the reminder screen opens
        // already filled with this drug; display is 1 and page_type is 0.
        DrugRemindBean bean = new DrugRemindBean();
        bean.setDrug_name(drugName);
        bean.setDrug_spec(drugSpec);
        bean.setDrug_unit(drugUnit);
        bean.setDrug_type(medicationType);
        bean.setDrug_id(drugId);
        bean.setDisplay(1);
        bean.setPage_type(0);
        // Uses the application context, not the activity, to build the intent.
        Intent intent = new Intent(context.getApplicationContext(), BpAddDrugRemindActivity.class);
        intent.putExtra("DrugRemindBean", bean);
        startActivity(intent);
    }

    @Override
    protected void openDrugClassification() {
        Intent intent=new Intent(this, BpDrugClassificationActivity.class);
        // jump_type 1 tells the classification screens to come back to an add-record page rather
        // than a reminder page.
        intent.putExtra("jump_type",1);
        startActivity(intent);
    }

    @Override
    protected void setPauseStatisticsTag() {
        // With no "bean" extra the page is adding a new record and gets this tag; when editing,
        // the tag is left unchanged.
        if(!getIntent().hasExtra("bean")){//记录详情没传值给本activity
            statistisTag = "添加用药提醒";
        }
    }

    @Override
    protected void setResumeStatisticsTag() {
        if(!getIntent().hasExtra("bean")){//记录详情没传值给本activity
            statistisTag = "添加用药提醒";
        }
    }

    @Override
    protected void trackSaveClick() {
        StatisticsUtil.statisticsOnEvent(
                this,
                getString(R.string.bp_add_medication_record_keeping),
                "添加用药记录页面，保存按钮"
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base setup uses the blood-pressure record type.
        moduleType = "bp";
        super.onCreate(savedInstanceState);
        pillRadio.setVisibility(View.GONE);
    }

}
