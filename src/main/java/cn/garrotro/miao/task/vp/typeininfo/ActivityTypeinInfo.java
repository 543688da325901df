/*
 * Runs a step-by-step health questionnaire in a ViewPager and then shows a plan-computing screen.
 * The presenter supplies starting values through showFragments, which builds the page list and the
 * parallel list of question titles. Answer setters save each value and either advance the pager or
 * refresh the next button. uploadData turns the saved answers into a JSON string for the
 * presenter, and the last page's next tap leads to the computing GIF and the button that opens the
 * plan. uploadOK, showCharacter and injectClickToToday are the presenter's callbacks into this
 * screen.
 */
package cn.garrotro.miao.task.vp.typeininfo;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.NewUserGuideTypeInfoBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.task.vp.healthplan.ChangePlanActivity;
import cn.garrotro.miao.task.vp.typeininfo.fragments.BaseInputFragment;
import cn.garrotro.miao.task.vp.typeininfo.fragments.BirthFragment;
import cn.garrotro.miao.task.vp.typeininfo.fragments.BloodPresureFragment;
import cn.garrotro.miao.task.vp.typeininfo.fragments.BloodSugarFragment;
import cn.garrotro.miao.task.vp.typeininfo.fragments.HeightFragment;
import cn.garrotro.miao.task.vp.typeininfo.fragments.PasswordInputFragment;
import cn.garrotro.miao.task.vp.typeininfo.fragments.PhoneNumInputFragment;
import cn.garrotro.miao.task.vp.typeininfo.fragments.PopCharacterFragment;
import cn.garrotro.miao.task.vp.typeininfo.fragments.PressureFragment;
import cn.garrotro.miao.task.vp.typeininfo.fragments.SexFragment;
import cn.garrotro.miao.task.vp.typeininfo.fragments.SleepFragment;
import cn.garrotro.miao.task.vp.typeininfo.fragments.WeightFragment;
import cn.garrotro.miao.task.vp.typeininfo.fragments.WorkerFragment;

import com.privaro.manager.TaskClientManager;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 基础信息采集
 */
public class ActivityTypeinInfo extends MiaoActivity implements ItypeInfoContract.ITypeInfoView, ViewPager.OnPageChangeListener {

    /**
     * Assigned only in setPresenter, so every presenter call here needs that callback to have run
     * first.
     */
    private ItypeInfoContract.ITypeInfoPresenter presenter;

    private LinearLayout            computingLayout;
    private LinearLayout            mainLayout;
    private LinearLayout            robotLayout;
    private ImageView               backButton;
    private TextView                ignoreButton;
    private TextView                questionText;
    private ImageView               robotImage;
    private ViewPager               viewPager;
    private TextView                nextButton;
    /**
     * Built once in showFragments and shared with the pager adapter. Index i is page i, and the
     * same index reads the questions list, so both lists must keep the same order and length.
     */
    private ArrayList<BaseInputFragment> fragments;
    private IntypePagerAdapter           pagerAdapter;
    private ImageView                    gifImage;
    /**
     * Bound to the looper of the thread that runs initData. The next tap's 1 s delay and the two 4
     * s steps in showComputeDone are posted here, and onDestroy clears them.
     */
    private Handler                      handler;
    private TextView                     tipText;
    private FrameLayout                  rootLayout;
    private TextView                     openPlanButton;
    /**
     * Read from the "is_newer_guide" intent extra. It decides whether the ignore button uploads a
     * skip or closes the screen, which presenter upload method is called, and whether
     * showComputeDone sets the plan button's listener.
     */
    private boolean                      newerGuide;
    private LinearLayout                 topBar;
    /**
     * Target top margin of the robot layout in pixels, 45dp converted with the display density. At
     * density 3.0 it is 135px, and onPageSelected animates between it and 0.
     */
    private float                        planTopMargin;

    @Override
    public int getContentViewName() {
        return R.layout.task_activity_typein_info;
    }

    @Override
    public void setPresenter(ItypeInfoContract.ITypeInfoPresenter presenter) {
        this.presenter = presenter;
    }

    private String phone;

    //-----------------base info --------------
    private int    sex      = -1;
    /**
     * -1, an empty string and 0 mark an unanswered field. uploadData leaves out any key whose
     * field still holds its marker, apart from the defaults it fills in.
     */
    private String birthDay = "";
    private int    height   = 0;
    private double weight   = 0;

    /**
     * Saved by their setters but never written by uploadData. requestCharacter writes only smoke
     * and drink from this group.
     */
    private int diet = -1;
    private int sport = -1;
    private int smoke = -1;
    private int drink = -1;

    //是否上班族
    private int    worker    = -1;
    //生活压力
    private int    pressure  = -1;
    //最近睡眠状况
    private String sleep     = "-1";
    //最近的血压状况
    private int    bloodPresure = -1;
    //最近血糖状况
    private int    bloodSugar = -1;
    //-----------功能数据------------------
    private int     currentPage  = 0;
    /**
     * These three flags come from intent extras in initData and default to false. needPhoneNum
     * changes the page range that onPageSelected counts as early, and secondCollection changes
     * both the next button's target and the upload arguments.
     */
    private boolean needPhoneNum = false;
    private boolean secondCollection  = false;

    /**
     * Filled in step with the page list in showFragments. onPageSelected reads questions.get(i),
     * so each page needs a matching title.
     */
    private ArrayList<String> questions = new ArrayList<>();

    /**
     * Indexes 0 to 3 and 10 are used by showFragments. Index 10 is the title of the final
     * character page.
     */
    private String[] questionTitles = new String[]{
            "你的性别是",
            "你的出生日期是",
            "你的身高是",
            "你的体重是",
            "你是否抽烟？",
            "你是否喝酒？",
            "你的睡眠状态怎么样",
            "你最近的压力状态怎么样？",
            "你的手机号是",
            "设置登录密码",
            "我对你有了初步的了解"};

    @Override
    public void initView() {
        // The base title bar is hidden, so the status bar height is added as top padding on topBar
        // below to keep the custom bar clear of the status bar.
        titleBarView.setVisibility(View.GONE);
        rootLayout = (FrameLayout) findViewById(R.id.root);
        computingLayout = (LinearLayout) findViewById(R.id.ll_computing);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        robotLayout = (LinearLayout) findViewById(R.id.ll_robot);
        backButton = (ImageView) findViewById(R.id.im_back);
        ignoreButton = (TextView) findViewById(R.id.tv_ignore);
        questionText = (TextView) findViewById(R.id.tv_qust);
        robotImage = (ImageView) findViewById(R.id.im_robot);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps up to nine pages on each side alive, so a fragment's inputs survive paging back
        // and forth over the short list.
        viewPager.setOffscreenPageLimit(9);
        nextButton = (TextView) findViewById(R.id.tv_next);
        gifImage=(ImageView)findViewById(R.id.im_gif);
        tipText = (TextView) findViewById(R.id.tip);
        openPlanButton = (TextView) findViewById(R.id.tv_open_plan);
        topBar = (LinearLayout) findViewById(R.id.ll_topbar);
        int statusHeight = getStatusHeight(this);
        topBar.setPadding(0, statusHeight, 0, 0);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void initData() {
        Intent intent               = getIntent();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // 45dp converted to pixels once here and reused by every page change.
        planTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                45f, displayMetrics);
        needPhoneNum = intent.getBooleanExtra("needPhoneNum", false);
        newerGuide = intent.getBooleanExtra("is_newer_guide", false);
        secondCollection = intent.getBooleanExtra("isSecondCollection",false);
        handler = new Handler(Looper.myLooper());
        // The presenter is expected to register itself through setPresenter during construction.
        // The next line dereferences the field without a null check.
        new TypeInfoPresenter(this);
        presenter.getInfo(this);

        // On page 0 back finishes the screen. On any later page it pages back one step, unlike
        // onBackPressed, which does nothing on the last page.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentPage > 0){
                    viewPager.setCurrentItem(currentPage - 1);
                }else{
                    finish();
                } 
            }
        });

        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside the new-user guide, skipping closes the screen with no upload.
                if(newerGuide){
                    BaseInputFragment fragment = fragments.get(currentPage);
                    if(fragment instanceof SexFragment){
                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_ignor_sex),"新手信息采集性别点击跳过");
                        // The number passed is the skip type, not the page index. uploadData fills
                        // birthday for types of 1 and up, height for 2 and up and weight for 3 and
                        // up, and types below 10 are reported to the presenter as true.
                        uploadData(0);
                    }
                    if(fragment instanceof BirthFragment){
                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_ignor_birth),"新手信息采集出生日期点击跳过");
                        uploadData(1);
                    }
                    if(fragment instanceof HeightFragment){
                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_ignor_height),"新手信息采集身高点击跳过");
                        uploadData(2);
                    }
                    if(fragment instanceof WeightFragment){
                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_ignor_weight),"新手信息采集体重点击跳过");
                        uploadData(3);
                    }
                    if(fragment instanceof WorkerFragment){
                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_ignor_work),"新手信息采集是否上班族点击跳过");
                        uploadData(4);
                    }
                    // This branch only logs the event. It uploads nothing, so skipping this page
                    // stays on it.
                    if(fragment instanceof BloodPresureFragment){
                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_ignor_blood),"新手信息采集血压点击跳过");
                    }
                    if(fragment instanceof PressureFragment){
                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_ignor_presure),"新手信息采集压力点击跳过");
                        uploadData(5);
                    }
                    if(fragment instanceof SleepFragment){
                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_ignor_sleep),"新手信息采集睡眠点击跳过");
                        uploadData(6);
                    }
                    if(fragment instanceof BloodSugarFragment){
                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_ignor_sugar),"新手信息采集血糖点击跳过");
                        uploadData(7);
                    }
                    if(fragment instanceof PhoneNumInputFragment){
                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_ignor_phone),"新手信息采集手机号点击跳过");
                        uploadData(8);
                    }
                    if(fragment instanceof PasswordInputFragment){
                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_ignor_password),"新手信息采集密码点击跳过");
                        uploadData(9);
                    }
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void injectClickToToday(final NewUserGuideTypeInfoBean guideBean) {
        // On a second collection the next button opens the plan-change screen. This replaces the
        // nextClick listener set in showFragments, so whichever of the two calls runs last decides
        // what the button does.
        if (secondCollection) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//跳转到更改计划模式界面
                    Intent intent = new Intent(ActivityTypeinInfo.this, ChangePlanActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }else{
            // Stores a per-profile flag in the "common" preferences. The key is the fixed prefix
            // followed by the current profile id.
            SharedPreferencesUtil.getSharedPreferencesUtil(this.getApplicationContext(), "common").
                    save("today_main_show_welcome_page_" + UserManager.getInstance(this.getApplicationContext()).getProfile_id(), true);
            // showComputeDone replaces this listener when newerGuide is false and it runs after
            // this method.
            openPlanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    if (guideBean != null) {
                        intent.putExtra("plan", guideBean);
                    }
                    // The plan bean goes into the intent only when the presenter supplied one.
                    // Otherwise the jump carries an empty intent.
                    ModuleJumpUtil_New.toJump(ActivityTypeinInfo.this, "mjk://service", intent, false);
                    finish();
                }
            });
        }
    }

    public void nextClick() {
        // Any page before the last moves forward. On the last page next starts the compute
        // sequence, and only when that page is the character page.
        if (currentPage < fragments.size() - 1) {
            // Any exception from paging is swallowed, and the button is still refreshed below.
            try{
                viewPager.setCurrentItem(currentPage + 1);
            }catch (Exception e){

            }
            nextButton.setText("下一步");
            // Visibility is taken from the fragment at currentPage, which onPageSelected keeps in
            // step with the pager.
            nextButton.setVisibility(fragments.get(currentPage).visibleNextBtn());
            // The page is read back from the pager instead of computing currentPage + 1, so a
            // failed or clamped page change still targets the page actually shown.
            int position = viewPager.getCurrentItem();

            BaseInputFragment fragment = fragments.get(position);
            if(fragment instanceof PhoneNumInputFragment){
                ((PhoneNumInputFragment)fragment).requestKeyboad();
            }

            if(fragment instanceof PasswordInputFragment){
                ((PasswordInputFragment)fragment).requestKeyboad();
            }

        } else {//最后一页的下一步功能
            int                 position = viewPager.getCurrentItem();
            BaseInputFragment   fragment = fragments.get(position);
            if (fragment instanceof PopCharacterFragment) { //弹出气泡的下一步是动画进行计算
                ((PopCharacterFragment) fragment).completeAnimate();
                // Hidden at once so a second tap cannot start the sequence twice during the 1 s
                // delay.
                nextButton.setVisibility(View.INVISIBLE);
                // The 1 s delay lets the completion animation play before the main layout is
                // swapped for the computing layout.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_comput_next),"新手信息采集气泡标签点击下一步");
                        mainLayout.setVisibility(View.GONE);
                        computingLayout.setVisibility(View.VISIBLE);
                        GifDrawable gif = null;
                        // If the GIF cannot be loaded, gif stays null and the image is left unset.
                        // showComputeDone checks for null before stopping it.
                        try {
                            gif = new GifDrawable(getResources(), R.mipmap.task_compute);
                            gifImage.setImageDrawable(gif);
                        } catch (IOException e) {
                        }
                        showComputeDone(gif);
                    }
                }, 1000);


            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key pages back only between the second and the second-to-last page. With five
        // pages, pages 1 to 3 go back and page 4, the character page, ignores back.
        if(currentPage > 0){
            if(currentPage < fragments.size() - 1 )
                viewPager.setCurrentItem(currentPage - 1);
        }else{
            // Leaving from page 0 during the new-user guide first routes to the service screen,
            // then closes this one.
            if(newerGuide){
                ModuleJumpUtil_New.toJump(context, "mjk://service");
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 1 s and 4 s runnables so they do not touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    //----------------------用户输入相关操作-------------
    @Override
    public void onPageSelected(int i) {

        // Every other method reads currentPage, and this is the only place that assigns it after
        // the start, so it always follows the pager.
        currentPage = i;
        questionText.setText(questions.get(i));
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) robotLayout.getLayoutParams();
        ValueAnimator animator=null;

        if(needPhoneNum){//带手机号的流程
            // Pages up to size - subVal keep the robot at planTopMargin, and later pages slide it
            // to 0. With five pages, a logged-in user has pages 0 to 2 at the margin and 3 to 4 at
            // 0, and otherwise pages 0 to 1 are at the margin.
            int subVal = UserManager.getInstance(this).isLogin() ? 3 : 4;
            if(currentPage <= fragments.size() - subVal){
                if (params.topMargin != (int) planTopMargin) {
                    animator = ValueAnimator.ofInt(params.topMargin, (int) planTopMargin);
                }
            }else{
                if (params.topMargin != 0) {
                    animator = ValueAnimator.ofInt(params.topMargin, 0);
                }
            }
        }else {//不带手机号的流程
            // Without the phone step only the last page moves the robot up. With five pages, pages
            // 0 to 3 use planTopMargin and page 4 uses 0.
            if(currentPage <= fragments.size() - 2){
                if (params.topMargin != (int) planTopMargin) {
                    animator = ValueAnimator.ofInt(params.topMargin, (int) planTopMargin);
                }
            }else{
                if (params.topMargin != 0) {
                    animator = ValueAnimator.ofInt(params.topMargin, 0);
                }
            }
        }
        // No animator is made when the margin already has its target value, so repeat selections
        // of the same range cost nothing.
        if (animator != null) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue(); //最新值
                    // The same params object is changed in place and set again on each frame, so
                    // the layout picks up the new margin.
                    params.setMargins(0, animatedValue, 0, 0);
                    robotLayout.setLayoutParams(params);
                }
            });
            // 700 ms per slide between the two margin values.
            animator.setDuration(700);//动画时间
            animator.start();
        }

        BaseInputFragment fragment = fragments.get(currentPage);
        // Arriving on the character page triggers a type-10 upload. lastUploadType becomes 10, so
        // a later retry (type 11) repeats this upload.
        if (fragment instanceof PopCharacterFragment) {
            questionText.setTextColor(Color.WHITE);
            uploadData(10);
        }

        updateNextButton();
        // The final page hides back and ignore and darkens the background, so the user can only
        // move on through the next button.
        if (currentPage == fragments.size() - 1) {
            backButton.setVisibility(View.INVISIBLE);
            ignoreButton.setVisibility(View.INVISIBLE);
            rootLayout.setBackgroundColor(0xff221832);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Resets the label and asks the current fragment whether the next button should show, for
     * inputs that need an explicit confirm.
     */
    private void updateNextButton() {
        nextButton.setText("下一步");
        nextButton.setVisibility(fragments.get(currentPage).visibleNextBtn());
    }

    /**
     * 性别输入
     *
     * @param sex
     */
    public void setSex(int sex) {
        // Single-choice answers save the value and advance at once through nextClick, with no next
        // tap needed.
        this.sex = sex;
        nextClick();
    }

    /**
     * 生日输入
     *
     * @param birthDay
     */
    public void setBirthDay(String birthDay) {
        // Free-entry answers such as birthday, phone, password, height and weight only refresh the
        // next button. The user then advances by tapping it.
        this.birthDay = birthDay;
        updateNextButton();
    }

    public void setPhone(String phone) {
        this.phone = phone;
        updateNextButton();
    }

    public void setPassword(String password) {
        this.password = password;
        updateNextButton();
    }

    /**
     * 身高输入
     *
     * @param height
     */
    public void setHeight(int height) {
        this.height = height;
        updateNextButton();
    }

    /**
     * 体重输入
     *
     * @param weight
     */
    public void setWeight(float weight) {
        this.weight = weight;
        updateNextButton();
    }

    public void setSmoke(int smoke){
        this.smoke = smoke;
        nextClick();
    }

    public void setDrink(int drink){
        this.drink = drink;
        nextClick();
    }
    /**
     * 是否上班族
     *
     * @param worker
     */
    public void setIsWorker(int worker) {
        this.worker = worker;
        nextClick();
    }

    /**
     * 压力输入
     *
     * @param pressure
     */
    public void setPressure(int pressure) {
        this.pressure = pressure;
        nextClick();
    }

    /**
     * 睡眠输入
     *
     * @param sleep
     */
    public void setSleep(String sleep) {
        this.sleep = sleep;
        nextClick();
    }

    public void setBloodSugar(int bloodSugar){
        this.bloodSugar = bloodSugar;
        nextClick();
    }

    public void setBloodPresure(int bloodPresure){
        this.bloodPresure = bloodPresure;
        nextClick();
    }

    public void setDiet(int diet){
        this.diet = diet;
        nextClick();
    }

    public void setSport(int sport){
        this.sport = sport;
        nextClick();
    }

    @Override
    public void showFragments(int sex, String birthDay, int height, double weight) {
        // The list holds five pages, sex, birth, height, weight and the character page, with
        // question titles 0 to 3 and 10 in the same order.
        fragments = new ArrayList<>();
        fragments.add(SexFragment.newInstance(0));
        questions.add(questionTitles[0]);
        fragments.add(BirthFragment.newInstance(birthDay, ""));
        questions.add(questionTitles[1]);
        fragments.add(HeightFragment.newInstance(height, ""));
        questions.add(questionTitles[2]);
        fragments.add(WeightFragment.newInstance(weight, ""));
        questions.add(questionTitles[3]);

        // This must stay the last page. nextClick's last-page branch, onBackPressed and
        // onPageSelected all treat index size - 1 as the final step.
        fragments.add(PopCharacterFragment.newInstance());
        questions.add(questionTitles[10]);

        // The adapter shares this exact list, so the pager serves these fragment instances.
        pagerAdapter = new IntypePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        questionText.setText(questions.get(0));
        // Sets the next button's default action. injectClickToToday can replace it when
        // secondCollection is set.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextClick();
            }
        });
        // With the list built above, page 0 is the sex page, so the next button starts hidden and
        // the sex choice advances through setSex.
        BaseInputFragment fragment = fragments.get(0);
        if (fragment instanceof SexFragment) {
            nextButton.setVisibility(View.INVISIBLE);
        } else if (fragment instanceof BirthFragment) {
            this.birthDay = "1990-01-01";
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only uploadData reads or writes this, and it is what a type-11 retry sends again.
     */
    private int lastUploadType=0;//上一次上传的类型


    //--------------------------上传相关操作------------------
    public void uploadData(int type1) {
        //-------------记录最近的上传类型，方便重试使用------------
        int type = type1;
        // Types 0 to 9 and 10 are stored for retry, and 11 is swapped for the stored type. For
        // example, after uploadData(10) fails, uploadData(11) runs as type 10 and passes false to
        // uploadNewUserGuideAnswer.
        if(type<10){
            lastUploadType = type;
        }else if(type==10){
            lastUploadType = 10;
        }else if(type==11){
            type = lastUploadType;
        }
        //----------------------------
        StringBuffer jsonBuffer = new StringBuffer();

        // Defaults are filled in order of the type. For example, type 3 with birthday "", height 0
        // and weight 0 sends 1990-01-01, 170 and 60.0. Type 0 fills nothing.
        if (type >= 1 && (birthDay == null || TextUtils.isEmpty(birthDay.trim())))
            birthDay = "1990-01-01";

        if (type >= 2 && height == 0)
            height = 170;

        if (type >= 3 && weight == 0)
            weight = 60d;

        // Keys are field codes, and each value is written as a quoted string. sex 1 with the
        // type-3 defaults gives {"1":"1","2":"1990-01-01","3":"170","4":"60.0"}.
        jsonBuffer.append("{");

        if (sex != -1) {
            jsonBuffer.append("\"1\":");
            jsonBuffer.append("\"").append(sex).append("\"");
        }
        if (!TextUtils.isEmpty(birthDay)) {
            // A comma is added only when something follows the opening brace, so skipped fields
            // never leave a leading or doubled comma. With nothing set the result is "{}".
            if (!jsonBuffer.toString().equals("{"))
                jsonBuffer.append(",");
            jsonBuffer.append("\"2\":");
            jsonBuffer.append("\"").append(birthDay).append("\"");
        }
        if (height != 0) {
            if (!jsonBuffer.toString().equals("{"))
                jsonBuffer.append(",");
            jsonBuffer.append("\"3\":");
            jsonBuffer.append("\"").append(height).append("\"");
        }

        if (weight != 0) {
            if (!jsonBuffer.toString().equals("{"))
                jsonBuffer.append(",");
            jsonBuffer.append("\"4\":");
            // weight is a double, so the text keeps its decimal part, for example "60.0".
            jsonBuffer.append("\"").append(weight).append("\"");
        }
        
        if(smoke != -1){
            if (!jsonBuffer.toString().equals("{"))
                jsonBuffer.append(",");
            jsonBuffer.append("\"10\":");
            jsonBuffer.append("\"").append(smoke).append("\"");
        }

        if(drink != -1){
            if (!jsonBuffer.toString().equals("{"))
                jsonBuffer.append(",");
            jsonBuffer.append("\"11\":");
            jsonBuffer.append("\"").append(drink).append("\"");
        }

        // Sleep uses the string "-1" as its unset marker, and the comparison is by content.
        if(!sleep.equals("-1")){
            if (!jsonBuffer.toString().equals("{"))
                jsonBuffer.append(",");
            jsonBuffer.append("\"6\":");
            jsonBuffer.append("\"").append(sleep).append("\"");
        }

        if(pressure !=-1){
            if (!jsonBuffer.toString().equals("{"))
                jsonBuffer.append(",");
            jsonBuffer.append("\"7\":");
            jsonBuffer.append("\"").append(pressure).append("\"");
        }

        jsonBuffer.append("}");

        // In the new-user guide the boolean tells the presenter whether the type was below 10.
        // That is true for skips from the ignore button and false for the character-page upload.
        if (newerGuide) {
            presenter.uploadNewUserGuideAnswer(this, type < 10, secondCollection, jsonBuffer.toString());
        } else {
            presenter.upload(this, jsonBuffer.toString());
        }
    }

    @Override
    public void showCharacter(String[] character) {
        // The fragment is looked up before the length check. An empty result skips the bubbles and
        // goes straight to nextClick, which on the character page starts the compute sequence.
        BaseInputFragment fragment = fragments.get(currentPage);
        if (character.length == 0) {
            nextClick();
        } else if (fragment instanceof PopCharacterFragment) {
            ((PopCharacterFragment) fragment).setCharacter(character);
        }
    }

    private boolean computeSucceeded = false;
    @Override
    public void uploadOK(boolean computeSuccess, String errorMsg, boolean needReset, NewUserGuideTypeInfoBean guideBean) {
        // needReset ends the screen, first jumping to the service screen with the plan when a bean
        // is given.
        if (needReset) {
            if(guideBean !=null){
                Intent intent=new Intent();
                intent.putExtra("plan", guideBean);
                ModuleJumpUtil_New.toJump(this, "mjk://service", intent,false);
            }
            finish();
        } else {
            // A failed compute leaves the user on the computing screen with a non-cancelable
            // dialog whose only choices are retry and exit.
            if (computeSuccess) {
                computeSucceeded = true;
            } else {
                computeSucceeded = false;
                showComputeFailDialog();
            }
        }
    }

    private void showComputeFailDialog() {
        // Because the dialog cannot be cancelled, the user must choose retry or exit.
        CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(this, "", "计划生成失败，请重试", null);
        builder.setCanCancel(false).setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Type 11 makes uploadData reuse lastUploadType, so the retry sends the same kind
                // of upload as the failed one.
                uploadData(11);
                dialog.dismiss();
            }
        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    private void requestCharacter() {
        // Unlike uploadData, every field is written, even the -1 markers, and the defaults apply
        // no matter the page. smoke left at -1 goes out as "10":"-1".
        StringBuffer jsonBuffer = new StringBuffer();
        if (birthDay == null || TextUtils.isEmpty(birthDay.trim()))
            birthDay = "1990-01-01";
        if (weight == 0)
            weight = 60d;
        if (height == 0)
            height = 170;

        // Fixed key order with a comma between each pair, so the string always has all eight keys.
        jsonBuffer.append("{")
                .append("\"1\":").append("\"").append(sex).append("\"")
                .append(",")
                .append("\"2\":").append("\"").append(birthDay).append("\"")
                .append(",")
                .append("\"3\":").append("\"").append(height).append("\"")
                .append(",")
                .append("\"4\":").append("\"").append(weight).append("\"")
                .append(",")
                .append("\"10\":").append("\"").append(smoke).append("\"")
                .append(",")
                .append("\"11\":").append("\"").append(drink).append("\"")
                .append(",")
                .append("\"6\":").append("\"").append(sleep).append("\"")
                .append(",")
                .append("\"7\":").append("\"").append(pressure).append("\"")
                .append("}");

        presenter.computeCharacter(jsonBuffer.toString());
    }

    /**
     * Static, so it holds no reference to the activity. It serves the fragment instances already
     * built in the shared list and never creates its own.
     */
    private static class IntypePagerAdapter extends FragmentPagerAdapter {
        private ArrayList<BaseInputFragment> fragments;

        public IntypePagerAdapter(FragmentManager fm, ArrayList<BaseInputFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    private void showComputeDone(final GifDrawable gif){
        // Both runnables fire 4 s after this call, 5 s after the next tap. The second also stops
        // the GIF and swaps in the finished text and icon.
        computingLayout.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openPlanButton.setVisibility(View.VISIBLE);
            }
        }, 4000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openPlanButton.setVisibility(View.VISIBLE);
                if(gif != null){
                    gif.stop();
                }
                tipText.setText("你的健康计划定制完毕！");
                tipText.setTextColor(Color.WHITE);
                Drawable drawable=null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable = getDrawable(R.mipmap.task_computeok_tip_icon);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.task_computeok_tip_icon);
                }
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // The icon is sized to 20dp square because setCompoundDrawables draws by the
                // drawable's own bounds, not its intrinsic size.
                drawable.setBounds(0,0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,metrics), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,metrics));
                tipText.setCompoundDrawablePadding(20);
                tipText.setCompoundDrawables(drawable, null, null, null);
            }
        }, 4000);

        // In the new-user guide the plan button keeps whatever listener injectClickToToday set.
        // Here it is replaced.
        if(!newerGuide){
            openPlanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!newerGuide){
                        long profile_id = UserManager.getInstance(ActivityTypeinInfo.this).getProfile_id();
                        // A positive profile id counts as signed in. The profile, token and head
                        // picture go to the task client before opening the recommended plan list,
                        // and otherwise the login screen opens.
                        if(profile_id > 0){
                            String token   = UserManager.getInstance(ActivityTypeinInfo.this).getToken();
                            String headpic = UserManager.getInstance(ActivityTypeinInfo.this).getHeadpic();
                            TaskClientManager.getInstance().setProfileId(profile_id + "" , token, headpic);
                            UserManager.getInstance(ActivityTypeinInfo.this).geMLoginInfo().getIs_new_user();
                            MiaoCloudManager.getInstance().navRecPlanList(ActivityTypeinInfo.this);
                        }else{
                            // Both branches fall through to finish, so this screen closes whether
                            // or not the user is signed in.
                            ModuleJumpUtil_New.toJump(ActivityTypeinInfo.this, "mjk://login");
                        }

                        StatisticsUtil.statisticsOnEvent(ActivityTypeinInfo.this,getString(R.string.task_cl_info_btn_compute_open),"新手信息采集计划制定完成点击开启");
                    }
                    finish();
                }
            });
        }
    }

    private String password;
}
