/*
 * Adapts the shared "more" screen to blood pressure. It opens the blood-pressure history screen
 * and routes device binding through a route URI with a type-name extra. It sets the model id
 * before base creation and sets both titles after it.
 */
package cn.garrotro.miao.bloodpressure.vp.more;

import android.content.Intent;
import android.os.Bundle;

import cn.garrotro.miao.bloodglucose.vp.more.MoreActivity;
import cn.garrotro.miao.bloodpressure.vp.bphistory.BpHistory;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;

/**
 * 血压更多页面
 */

public class BpMoreActivity extends MoreActivity {

    @Override
    protected void openHistory() {
        startActivity(new Intent(context ,BpHistory.class));
    }

    @Override
    protected void openBindDevice() {
        Intent intent = new Intent();
        intent.putExtra("TypeName","血压");
        ModuleJumpUtil_New.toJump(getApplication(),"mjk://bindDevice",intent,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is assigned before super.onCreate runs, so any use of it during base creation sees
        // 3.
        functionalId = 3;//设置为血压模型id
        super.onCreate(savedInstanceState);
        titleView.setText("血压数据源");
        footerTitleView.setText("血压数据统计");
    }
}
