/*
 * Full-screen page that shows the today_main_layout_receive_plan layout and has two handlers:
 * toJumpPage opens the login route and closes the page, and toClosePage only closes it.
 */
package cn.garrotro.miao.today;

import android.os.Bundle;
import android.view.View;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;

/**
 * 描述 : M入口页
 */
public class TodayMainReceivePlanM extends MiaoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the 750 by 1334 sizing is already set when the base
        // class's onCreate runs.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        AutoUtils.auto(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.today_main_layout_receive_plan;
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the base class sees this tag during its own onResume.
        statistisTag = "什么是M值";
        super.onResume();
    }
    public void toJumpPage(View view) {
        AccountManager.getInstance(this);
        // finish() follows the jump, so this page closes and going back from login does not return
        // to it.
        ModuleJumpUtil_New.toJump(this, "mjk://login");
        finish();
    }
    public void toClosePage(View view) {
        finish();
    }
}
