/*
 * Blood-pressure version of the drug specification list. Picking a type goes back to
 * BpSelectDrugActivity, which in turn opens this class, so deeper levels alternate between the
 * two. Adding a drug picks the record or reminder page by jumpType, the same way as
 * BpDrugClassificationActivity.
 */
package cn.garrotro.miao.bloodpressure.vp.mediacal;

import android.content.Intent;

import cn.garrotro.data.entity.DrugTypeBean;
import cn.garrotro.data.entity.SearchDrugBean;
import cn.garrotro.miao.bloodglucose.vp.drugclassification.SpecificationKind;

public class BpSpecificationKind extends SpecificationKind{
    @Override
    protected void openDrugTypeList(DrugTypeBean bean) {
        Intent in=new Intent(this, BpSelectDrugActivity.class);
        in.putExtra("type_sn",bean.getType_sn());
        // Only type_sn and jump_type are forwarded, not the typeId that BpSelectDrugActivity sends
        // here.
        in.putExtra("jump_type",jumpType);
        startActivity(in);
    }

    @Override
    protected void openAddDrugPage() {
        Intent in = null;
        // jumpType 1 sends the keyword as "drug_name" to the record page; any other value wraps it
        // in a DataBean for the reminder page.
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
    protected void openAddDrugPageWithBean(SearchDrugBean.DataBean bean) {
        Intent in = null;
        // Both destinations get the chosen bean under "dataBean" and are started from the
        // application context.
        if(1 == jumpType) {
            in = new Intent(context.getApplicationContext(), BpAddMedicalRecordsActivity.class);
        }else{
            in = new Intent(context.getApplicationContext(), BpAddDrugRemindActivity.class);
        }
        in.putExtra("dataBean", bean);
        context.startActivity(in);
    }
}
