/*
 * Blood-pressure version of the medication-records list. It opens BpAddMedicalRecordsActivity
 * either empty for a new record or with the chosen record, sets the statistics tag, logs the add
 * click and shows blood-pressure tips.
 */
package cn.garrotro.miao.bloodpressure.vp.mediacal;

import android.content.Intent;
import android.os.Bundle;

import cn.garrotro.data.entity.MedicalRecordsBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.vp.medicalrecords.MedicalRecordsActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

public class BpMedicalRecordsActivity extends MedicalRecordsActivity {

    @Override
    protected void openEditRecord(MedicalRecordsBean.ListBean bean) {
        Intent it = new Intent(getApplicationContext(), BpAddMedicalRecordsActivity.class);
        // Passing "bean" marks the add page as editing, which makes it skip its own statistics
        // tag.
        it.putExtra("bean", bean);
        startActivity(it);
    }

    @Override
    protected void openAddRecord() {
        startActivity(new Intent(this, BpAddMedicalRecordsActivity.class));
    }

    @Override
    protected void pauseStatisticsTag() {
        // The same tag is set on pause and on resume, so both events report under one page name.
        statistisTag = "血压--用药记录";
    }

    @Override
    protected void resumeStatisticsTag() {
        statistisTag = "血压--用药记录";
    }

    @Override
    protected void trackAddRecordClick() {
        StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_add_medication_record), "用药记录页面，添加用药记录按钮");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class loads blood-pressure records.
        recordType = "bp";
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the tips view exists, replacing its text with
        // blood-pressure advice.
        tipsView.setText("记录每日用药的好处:\n1.查找血压控制不稳的原因\n2.方便调整用药");
    }

}
