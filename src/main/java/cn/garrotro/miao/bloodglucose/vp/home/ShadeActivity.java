/*
 * Shows a full-screen chooser with three record options (voice, device and manual) that are
 * animated in using the screen width, and sends the user to the matching input screen or device
 * flow before closing. initData reads the bound-device list and the home bean from the launching
 * intent. The click handler uses those two values to choose between binding, selecting or
 * connecting a device. The close button plays a closing animation and finishes only when it ends,
 * and every finish uses the same exit transition.
 */
package cn.garrotro.miao.bloodglucose.vp.home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.garrotro.data.entity.BGHomeBean;
import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.AnimationUtil;
import cn.garrotro.miao.bloodglucose.vp.normalinput.BgNormalInputActivity;
import cn.garrotro.miao.bloodglucose.vp.voiceinput.BgVoiceInputActivity;
import cn.garrotro.miao.custom.activity.CustomStatusBarActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.List;

public class ShadeActivity extends CustomStatusBarActivity {
    private List<BgBindDeviceBean> bindDevices;
    private LinearLayout llVoice;
    private LinearLayout llDevice;
    private LinearLayout llManually;
    private BGHomeBean homeBean;

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this screen leaves with the exit animation; the 0 means the
        // screen underneath gets no enter animation.
        overridePendingTransition(0, R.anim.bglu_anim_exit);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_shade;
    }


    @Override
    public void initData() {
        // Either extra may be absent and leave its field null; the device branch of the click
        // handler checks both for null.
        bindDevices = getIntent().getParcelableArrayListExtra("list");
        homeBean = (BGHomeBean) getIntent().getSerializableExtra("home_bean");
    }


    @Override
    public void initView() {
        titleBarView.setVisibility(View.GONE);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The display width in pixels is handed to AnimationUtil.showIcon to place the three
        // options for the entry animation.
        float width = wm.getDefaultDisplay().getWidth();

        llVoice = (LinearLayout) this.findViewById(R.id.ll_voice);
        llDevice = (LinearLayout) this.findViewById(R.id.ll_device);
        llManually = (LinearLayout) this.findViewById(R.id.ll_manually);
        // The activity is the listener for all four views, and onNoDoubleClick tells them apart by
        // id.
        llVoice.setOnClickListener(this);
        llDevice.setOnClickListener(this);
        llManually.setOnClickListener(this);
        this.findViewById(R.id.btn_close).setOnClickListener(this);

        AnimationUtil.showIcon(llVoice, llDevice, llManually, width);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int i = v.getId();
        if (i == R.id.ll_voice) {
            StatisticsUtil.statisticsOnEvent(this, getString(R.string.bglu_voice), "记血糖--语音录入");

            startActivity(new Intent(this, BgVoiceInputActivity.class));
            finish();

        } else if (i == R.id.ll_device) {
            StatisticsUtil.statisticsOnEvent(this, getString(R.string.bglu_device), "记血糖--设备录入");
            Intent deviceIntent = new Intent();
            // 判断是否绑定过设备 0：没有绑定过 其他：已绑定过
            if (homeBean == null || homeBean.getBind_count() < 1 ||
                    bindDevices == null || bindDevices.size() == 0) {
                deviceIntent.putExtra("TypeName", "血糖");
                ModuleJumpUtil_New.toJump(this, "mjk://bindDevice", deviceIntent, false);
            } else {
                deviceIntent.putExtra("type", "bg");
                // The choice uses bind_count, not the list size. A count of 2 or more opens device
                // selection, and exactly 1 goes straight to connecting.
                if (homeBean.getBind_count() > 1) {
                    ModuleJumpUtil_New.toJump(context, "mjk://device_select", deviceIntent, false);
                } else {
                    ModuleJumpUtil_New.toJump(context, "mjk://device_connect", deviceIntent, false);
                }
            }
            finish();
        } else if (i == R.id.ll_manually) {
            StatisticsUtil.statisticsOnEvent(this, getString(R.string.bglu_manually), "记血糖--手动录入");

            startActivity(new Intent(this, BgNormalInputActivity.class));
            finish();
        } else if (i == R.id.btn_close) {
            // The options animate out first, and finish is deferred to onAnimationEnd instead of
            // running at once.
            AnimatorSet set = AnimationUtil.closeIcon(llVoice, llDevice, llManually);
            set.start();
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
        }
    }
}
