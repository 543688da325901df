/*
 * Screen that asks whether the family member being added already has an account. It styles the
 * title bar, gives it a back arrow, and wires two buttons. A tap on either button records a
 * statistics event and then opens either the account-creation screen or the account-binding
 * screen.
 */
package cn.garrotro.miao.careold.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MTitleBarView;
import cn.garrotro.miao.careold.mvp.addmember.AddMemberExistAccountActivity;
import cn.garrotro.miao.careold.mvp.addmember.AddMemberNoAccountActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddFamilyActivity extends MiaoActivity implements View.OnClickListener {

    private Button createButton;
    private Button bindButton;

    @Override
    public int getContentViewName() {
        return R.layout.activity_add_family;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundrResource(R.color.old_f7f7f7);
        // Clears whatever actions the bar already holds, so the back arrow added below is the only
        // action placed on it here.
        titleBarView.removeAllActions();
        titleBarView.setBackgroundColor(getResources().getColor(R.color.old_f7f7f7));
        ((TextView) titleBarView.setTitleText("添加家人")).setTextColor(getResources().getColor(R.color.old_717171));
        titleBarView.addLeftAction(new MTitleBarView.ImageAction(R.drawable.base_back_black) {

            @Override
            public void performAction(View view) {
                AddFamilyActivity.this.finish();
            }
        });
        createButton = findViewById(R.id.btn_create);
        createButton.setOnClickListener(this);
        bindButton = findViewById(R.id.btn_bind);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The superclass handler runs first for every click, before this class checks which button
        // it was.
        super.onClick(v);
        // A view id that matches neither button skips both branches and only reaches the click
        // tracking at the end.
        if (v.getId() == R.id.btn_create) {
            // 统计埋点
            StatisticsUtil.statisticsOnEvent(AddFamilyActivity.this, "38-01-004", "“没有，为家人创建账号”按钮");
            Intent intent = new Intent(this, AddMemberNoAccountActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_bind) {
            // 统计埋点
            StatisticsUtil.statisticsOnEvent(AddFamilyActivity.this, "38-01-003", "“有，直接绑定家人账号”按钮");
            Intent intent = new Intent(this, AddMemberExistAccountActivity.class);
            startActivity(intent);
        }
        // Runs after either branch, and for unmatched ids, so every click through this listener is
        // reported to the auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume() so the tag is already set when the superclass's
        // onResume runs.
        statistisTag = "添加老人--是否有账号";
        super.onResume();
    }
}
