/*
 * Blood-pressure version of the drug-selection screen, deciding where each choice leads. Picking a
 * drug type opens BpSelectDrugActivity, passing the type and jumpType along. Adding a drug opens
 * the add-record page when jumpType is 1 and the reminder page otherwise.
 */
package cn.garrotro.miao.bloodpressure.vp.mediacal;

import android.content.Intent;
import android.os.Bundle;

import cn.garrotro.data.entity.DrugTypeBean;
import cn.garrotro.data.entity.SearchDrugBean;
import cn.garrotro.miao.bloodglucose.vp.drugclassification.SelectDrugActivity;

public class BpDrugClassificationActivity extends SelectDrugActivity {
    @Override
    protected void openDrugTypeList(DrugTypeBean bean) {
        Intent in = new Intent(this, BpSelectDrugActivity.class);
        in.putExtra("type_sn", bean.getType_sn());
        // jumpType is passed on at each level so the final page still knows whether to open a
        // record or a reminder.
        in.putExtra("jump_type", jumpType);
        startActivity(in);
    }

    @Override
    protected void openAddDrugPage() {
        Intent in = null;
        // For a typed keyword, the record page gets it as "drug_name", while the reminder page
        // gets a DataBean with only its drug name set, under "dataBean".
        if(1 == jumpType) {
            in = new Intent(this, BpAddMedicalRecordsActivity.class);
            in.putExtra("drug_name", keyword);
        }else{
            SearchDrugBean.DataBean bean = new SearchDrugBean.DataBean();
            bean.setDrug_name(keyword);
            in = new Intent(this, BpAddDrugRemindActivity.class);
            in.putExtra("dataBean", bean);
        }
        startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class loads blood-pressure drug data.
        module= "bp";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void openAddDrugPageWithBean(SearchDrugBean.DataBean bean) {
        Intent in = null;
        if(1 == jumpType) {
            in = new Intent(context.getApplicationContext(), BpAddMedicalRecordsActivity.class);
        }else{
            in = new Intent(context.getApplicationContext(), BpAddDrugRemindActivity.class);
        }
        // Unlike openAddDrugPage, both destinations here receive the full bean under the same
        // "dataBean" key.
        in.putExtra("dataBean", bean);
        context.startActivity(in);
    }
}
