/*
 * Shows the registration-success layout with no header and closes itself when its one button is
 * tapped.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.view.View;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;

/**
 * 新用户注册成功：登录页（UserLoginNew）在首页之上打开它，点按钮回到首页
 */
public class RegisterSuccessActivity extends MiaoActivity {

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_register_success;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_register_success).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() ends only this activity, so the screen beneath it in the back stack
                // shows again.
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }
}
