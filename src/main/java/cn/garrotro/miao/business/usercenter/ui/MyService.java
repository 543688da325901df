/*
 * Shows a menu of three entries: registrations, consultations and an insurance web page. Each tap
 * checks login state: a logged-in user goes to MyRegisteringActivity, MyDoctorPageActivity or the
 * H5 route carrying the insurance URL, and anyone else is sent to UserLoginDispatcher. onResume
 * sets the statistics tag before the base class resumes.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.view.View;

import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.UsercenterConstant;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 我的服务
 */
public class MyService extends MiaoActivity {

    private UserManager userManager;


    @Override
    public void initData() {
        setHeaderTitleName(getString(R.string.mycenter_my_service));
        userManager = UserManager.getInstance(this);
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(-1);
        findViewById(R.id.ll_my_registration).setOnClickListener(this);
        findViewById(R.id.ll_my_consultation).setOnClickListener(this);
        findViewById(R.id.ll_my_insurance).setOnClickListener(this);
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_my_service;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);

        // This intent is built on every tap but used only for the insurance entry; the other
        // entries start their own intents.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.ll_my_registration) {
            if (userManager.isLogin()) {
                startActivity(new Intent(this, MyRegisteringActivity.class));
            }else{
                startActivity(new Intent(this, UserLoginDispatcher.class));
            }
        } else if (id == R.id.ll_my_consultation) {
            if (userManager.isLogin()) {
                startActivity(new Intent(this, MyDoctorPageActivity.class));
            }else{
                startActivity(new Intent(this, UserLoginDispatcher.class));
            }
        } else if (id == R.id.ll_my_insurance) {
            if (userManager.isLogin()) {
                // Passes the insurance URL and a force-refresh flag to the generic H5 route.
                intent.putExtra("url", H5Urls.getINSURANCE_URL());
                intent.putExtra(UsercenterConstant.FORCE_REFRESH,true);
                ModuleJumpUtil_New.toJump(this, "AllH5V",intent,false);
            }else{
                startActivity(new Intent(this, UserLoginDispatcher.class));
            }
        }
        // Tracking is reported for every tap, including taps that lead to the login screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The tag is set before super.onResume so that any use of it in the base class sees this
        // screen's name.
        statistisTag = getString(R.string.mycenter_my_service);
        super.onResume();
    }


}
