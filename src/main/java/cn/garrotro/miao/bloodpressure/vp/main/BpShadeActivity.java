/*
 * Shows a blood-pressure entry overlay with three ways to record a reading (voice, bound device,
 * manual) and a close button. initData reads the bound-device list and home data from the
 * launching intent, and initView wires the clicks and animates the three options in across the
 * screen width. Each option click logs a statistics event, opens the matching screen and closes
 * the overlay. The close button first plays the icons' closing animation and finishes only when it
 * ends, and every finish plays the same exit animation.
 */
package cn.garrotro.miao.bloodpressure.vp.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.entity.BpHomeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.AnimationUtil;
import cn.garrotro.miao.bloodpressure.vp.normalinput.BpNormalInputActivity;
import cn.garrotro.miao.bloodpressure.vp.voiceinput.BpVoiceInputActivity;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.List;

public class BpShadeActivity extends CustomStatusBarActivity {
    private LinearLayout voiceLayout, deviceLayout, manualLayout;
    private List<BgBindDeviceBean> bindDevices;
    private BpHomeBean homeBean;
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that every exit path, including the one after the close
        // animation, uses the exit animation with no enter animation.
        overridePendingTransition(0, R.anim.bglu_anim_exit);
    }

    @Override
    public void initData() {
        // Either extra can be missing and leave its field null; the device branch in
        // onNoDoubleClick checks both for null before using them.
        bindDevices = getIntent().getParcelableArrayListExtra("list");
        homeBean= getIntent().getParcelableExtra("home_bean");
    }

    @Override
    public void initView() {
        titleBarView.setVisibility(View.GONE);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // The display width is passed to showIcon as the distance the options animate across.
        float width = wm.getDefaultDisplay().getWidth();
        voiceLayout = (LinearLayout) findViewById(R.id.ll_voice);
        deviceLayout = (LinearLayout) findViewById(R.id.ll_device);
        manualLayout = (LinearLayout) findViewById(R.id.ll_manually);
        voiceLayout.setOnClickListener(this);
        deviceLayout.setOnClickListener(this);
        manualLayout.setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        AnimationUtil.showIcon(voiceLayout, deviceLayout, manualLayout, width);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_shade_bp;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        switch (v.getId()) {
            case R.id.ll_voice:
                //语音录入
                StatisticsUtil
                        .statisticsOnEvent(this, getString(R.string.bp_voice), "记血压--语音录入");
                startActivity(new Intent(this, BpVoiceInputActivity.class));
                finish();
                break;
            case R.id.ll_device:
                //设备录入
                StatisticsUtil
                        .statisticsOnEvent(this, getString(R.string.bp_device), "记血压--设备录入 ");
                Intent intent = new Intent();
                // Falls back to the device-binding screen when there is no home data, the bind
                // count is below 1, or the device list is null or empty; for example, a bind count
                // of 0 goes to binding even if a list was passed.
                if (homeBean==null||homeBean.getBind_count()<1||bindDevices==null||bindDevices.size()==0) {
                    intent.putExtra("TypeName", "血压");
                    ModuleJumpUtil_New.toJump(this, "mjk://bindDevice", intent, false);
                }else{
                    intent.putExtra("type","bp");
                    // With a count of 2 or more the user picks a device first; with exactly 1 it
                    // connects directly.
                    if (homeBean.getBind_count()>1){
                        ModuleJumpUtil_New.toJump(context, "mjk://device_select",intent,false);
                    }else{
                        ModuleJumpUtil_New.toJump(context,"mjk://device_connect",intent,false);
                    }
                }
                // The overlay closes whichever route was taken.
                finish();
                break;
            case R.id.ll_manually:
                //手动录入
                StatisticsUtil
                        .statisticsOnEvent(this, getString(R.string.bp_manually), "记血压--手动录入");
                startActivity(new Intent(this, BpNormalInputActivity.class));
                finish();
                break;
            case R.id.btn_close:
                AnimatorSet set = AnimationUtil.closeIcon(voiceLayout, deviceLayout, manualLayout);
                set.start();
                // finish waits for onAnimationEnd so the icons can animate out before the overlay
                // goes.
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                break;
        }
    }
}
