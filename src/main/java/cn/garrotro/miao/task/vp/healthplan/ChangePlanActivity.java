/*
 * Shows a waiting screen while a changed plan is computed, then opens the all-plan page and closes
 * itself. If the launching intent sets SHOW_CHRCT, it also shows a robot and a character fragment,
 * asks the presenter for user tags (returned through showCharacter), and waits for the next button
 * before computing starts; otherwise computing starts at once. Computing posts a 200 ms delay
 * before showing the GIF, then a 3000 ms delay before stopping it and jumping, so the page closes
 * about 3.2 seconds after computing begins. initData uses views bound in initView, so initView
 * must run first.
 */
package cn.garrotro.miao.task.vp.healthplan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.NewUserGuideTypeInfoBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.task.vp.typeininfo.ItypeInfoContract;
import cn.garrotro.miao.task.vp.typeininfo.TypeInfoPresenter;
import cn.garrotro.miao.task.vp.typeininfo.fragments.PopCharacterFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 更换新计划等待计算页面
 * **/
public class ChangePlanActivity extends MiaoActivity implements ItypeInfoContract.ITypeInfoView {

    private TextView tvNext;
    private ImageView imGif;
    private LinearLayout llComputing;
    private FrameLayout charactorFragmentContainer;
    private ImageView imRobot;
    /**
     * Intent boolean extra key; when it is absent, initData treats it as false and skips the
     * character step.
     */
    public static final String SHOW_CHRCT = "showCharactor";
    private boolean isShowingCharactor;
    /**
     * Created with the activity so the click listener and showCharacter can use it before or after
     * the fragment transaction commits.
     */
    private PopCharacterFragment popCharacterFragment = PopCharacterFragment.newInstance();
    private ItypeInfoContract.ITypeInfoPresenter presenter;

    @Override
    public int getContentViewName() {
        return R.layout.activity_change_plan;
    }

    @Override
    public void initData() {
        isShowingCharactor = getIntent().getBooleanExtra(SHOW_CHRCT, false);
        if(isShowingCharactor){
            imRobot.setVisibility(View.VISIBLE);
            // The presenter field is set only in setPresenter, so the next line needs this
            // constructor to have passed itself back through setPresenter; the instance is not
            // kept otherwise.
            new TypeInfoPresenter(this);
            presenter.getUserTags();
            // commitAllowingStateLoss lets the transaction go through even if the activity state
            // has already been saved, at the cost of losing it on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.charactor_fragment,popCharacterFragment).commitAllowingStateLoss();
            tvNext.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    //完成动画
                    popCharacterFragment.completeAnimate();
                    // Hiding the button stops it from taking further taps, so startComputing and
                    // the later jump are scheduled only once.
                    imRobot.setVisibility(View.INVISIBLE);
                    if(null!=v){
                        v.setVisibility(View.INVISIBLE);
                    }
                    startComputing();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            // Without the character step there is nothing to confirm, so the button is hidden and
            // the timers start right away.
            tvNext.setVisibility(View.INVISIBLE);
            startComputing();
        }
    }

    @Override
    public void initView() {
        imRobot = (ImageView) findViewById(R.id.im_robot);
        charactorFragmentContainer = (FrameLayout) findViewById(R.id.charactor_fragment);
        tvNext = (TextView) findViewById(R.id.tv_next);
        llComputing = (LinearLayout) findViewById(R.id.ll_computing);
        imGif = (ImageView) findViewById(R.id.im_gif);
        titleBarView.setVisibility(View.GONE);
        imGif.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示计算动画
     * **/
    private void startComputing(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imGif.setVisibility(View.VISIBLE);
                llComputing.setVisibility(View.VISIBLE);
                // If decoding the GIF throws IOException, gifDrawable stays null and only the text
                // block shows; scheduleJump still runs and its null check skips stop().
                GifDrawable gifDrawable = null;
                try {
                    gifDrawable = new GifDrawable(getResources(), R.mipmap.task_compute);
                    imGif.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                }
                //动画显示3秒
                scheduleJump(gifDrawable);
            }
        },200);
    }

    /**
     * Presenter callback with the user's tags, forwarded to the character fragment shown in the
     * SHOW_CHRCT path.
     */
    @Override
    public void showCharacter(String[] tags) {
        popCharacterFragment.setCharacter(tags);
    }

    /**
     * The remaining view callbacks have empty bodies; this screen only reacts to showCharacter.
     */
    @Override
    public void showFragments(int i, String title, int res, double currentIndex) {

    }

    @Override
    public void uploadOK(boolean b, String message, boolean isSuccess, NewUserGuideTypeInfoBean newUserGuideTypeInfoBean) {

    }

    @Override
    public void injectClickToToday(NewUserGuideTypeInfoBean newUserGuideTypeInfoBean) {

    }

    @Override
    public void setPresenter(ItypeInfoContract.ITypeInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    /**
     * Builds the target from the configured SDK path plus "/plan/allPlan?", then finish() removes
     * this waiting screen so going back does not return to it.
     */
    private void jumpToPlan(){
        //跳转计划页
        String url = AppConfig.getInstance().getMiaoSDKPath() + "/plan/allPlan?";
        MiaoCloudManager.getInstance().todayJump(ChangePlanActivity.this,url);//执行跳转
        finish();
    }

    private void scheduleJump(final GifDrawable gifDrawable){
        // Runs 3000 ms after the GIF appears; stop() is skipped when the GIF failed to load.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(null!=gifDrawable){
                    gifDrawable.stop();
                }
                jumpToPlan();
            }
        },3000);
    }
}
