/*
 * Second drug-selection level, reusing BpDrugClassificationActivity but sending a picked type to
 * BpSpecificationKind with the current typeId and jumpType.
 */
package cn.garrotro.miao.bloodpressure.vp.mediacal;

import android.content.Intent;

import cn.garrotro.data.entity.DrugTypeBean;

public class BpSelectDrugActivity extends BpDrugClassificationActivity {
    @Override
    protected void openDrugTypeList(DrugTypeBean bean) {
        Intent in=new Intent(this, BpSpecificationKind.class);
        in.putExtra("type_sn",bean.getType_sn());
        // The current typeId is forwarded as "type", which the first level does not send.
        in.putExtra("type",typeId);
        in.putExtra("jump_type",jumpType);
        startActivity(in);
    }
}
