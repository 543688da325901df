/*
 * Blood-pressure version of the shared add-drug-reminder screen. It sets the module name and dose
 * count, hides the pill choice and the medical section, routes drug selection to the
 * blood-pressure classification screen, and logs the save click under a blood-pressure event.
 */
package cn.garrotro.miao.bloodpressure.vp.mediacal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.garrotro.miao.bloodglucose.vp.adddrugremind.AddDrugRemindActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

public class BpAddDrugRemindActivity extends AddDrugRemindActivity {

    @Override
    protected void openDrugSelect() {
        startActivity(new Intent(this, BpDrugClassificationActivity.class));
    }

    @Override
    protected void statisticsSaveClick() {
        StatisticsUtil.statisticsOnEvent(
                this,
                getString(cn.garrotro.miao.R.string.bp_add_medication_reminder_to_save),
                "血压添加用药提醒--保存"
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base setup already sees the blood-pressure module and
        // three doses.
        moduleName = "bp";
        doseCount = 3;
        super.onCreate(savedInstanceState);
        // Done after super.onCreate, once the base class has set up these views.
        pillRadio.setVisibility(View.GONE);
        medicalLayout.setVisibility(View.GONE);
    }
}
