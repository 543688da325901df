/*
 * Runs the multi-page stress questionnaire. initData fetches questions through the presenter;
 * onQust builds one TestChooseFragment per question into the ViewPager. Each fragment reports its
 * choice through recordAnswer, which stores it by question code and moves to the next page after a
 * short delay. submitAnswers joins the stored answers and posts them, and onResult either opens
 * TestResultActivity with the result or shows a status message. A no-network panel with a reload
 * button covers failed loads, and a guide overlay is shown when the presenter asks for it.
 */
package cn.garrotro.miao.pressure.vp.pressure_test;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.data.entity.TestContent;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.pressure.widget.StepsView;
import cn.garrotro.miao.pressure.widget.ViewPagerScroller;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** 压力测试 **/
public class PressureTestActivity extends MiaoActivity implements ViewPager.OnPageChangeListener,ITestPressContract.ITestPressView{


    private LinearLayout noNetLayout;

    //无网
    private ImageView netImage;
    private Button reloadButton;

    private ImageView backButton;
    private StepsView stepsView;
    private TextView stepsText;
    private TextView durationText;
    private ViewPager viewPager;
    private TextView okText;
    //指导页
    private ImageView guideImage;

    /**
     * Shared with pageAdapter, so questions added here show up as pages after
     * notifyDataSetChanged.
     */
    private ArrayList<TestChooseFragment> fragments;
    private TestPageAdapter pageAdapter;
    /**
     * Index of the page on screen, kept by onPageSelected and read by nextPageTask.
     */
    private int currentPage;

    private ITestPressContract.ITestPressPresenter presenter;
    private TestContent testContent;

    //存储答案
    private Map<String,String> answers = new HashMap<>();

    /**
     * Moves one page forward from the current one; on the last page ViewPager clamps the index, so
     * nothing changes.
     */
    Runnable nextPageTask = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(currentPage + 1);
        }
    };

    Handler handler = new Handler();

    @Override
    public void setPresenter(ITestPressContract.ITestPressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.pressure_activity_pressure_test;
    }

    @Override
    public void initView() {
        View rllpartent = findViewById(R.id.llpartent);
        //设置状态栏高度一样
        rllpartent.setPadding(0,getStatusHeight(context),0,0);

        noNetLayout = (LinearLayout) findViewById(R.id.ll_nonet);
        netImage = (ImageView) findViewById(R.id.custom_net_img);
        reloadButton = (Button) findViewById(R.id.btn_reload);

        guideImage = (ImageView) findViewById(R.id.im_guide);

        backButton = (ImageView) findViewById(R.id.imback);
        stepsView = (StepsView) findViewById(R.id.stepsview);
        stepsText = (TextView) findViewById(R.id.stepstext);
        durationText = (TextView) findViewById(R.id.durition);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        okText = (TextView) findViewById(R.id.tvok);

        // Keeps up to six pages on each side of the current one alive, so short questionnaires
        // stay fully built while swiping.
        viewPager.setOffscreenPageLimit(6);//一次更新全部预加载

        // Slows page changes to a 600 ms scroll so the automatic advance is visible.
        ViewPagerScroller.setViewPagerScrollSpeed(viewPager,600);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });




    }

    @Override
    public void initData() {
        // The presenter is set up before the first question request below.
        presenter.init();


        fragments = new ArrayList<>();
        // The adapter is given the fragments list itself, so onQust can fill it later.
        pageAdapter = new TestPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(this);

        presenter.getTestQuestion();
        showProgressBarDialog();

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reload repeats the question request and hides the no-network panel while it
                // runs.
                presenter.getTestQuestion();
                showProgressBarDialog();
                noNetLayout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * right is an index into the question's options. The advance is posted 300 ms later, so the
     * selection is seen before the page moves. Example: with 10 pages, answering on page 3 stores
     * that code and moves to page 4.
     */
    protected void recordAnswer(TestContent.QBean question, int current, int right) {
        if (current < fragments.size())
            handler.postDelayed(nextPageTask, 300);
        answers.put(question.getQuestionCode(),question.getOption().get(right).getOption_code());
    }

    protected boolean isAllAnswered() {
        // True once every page has a stored answer; it relies on one answer per question code.
        return answers.size() == fragments.size();
    }

    /**
     * Returns quietly until questions have loaded. Builds "code#option" pairs joined by commas,
     * e.g. {Q1→A, Q2→B} gives "Q1#A,Q2#B"; the order follows HashMap iteration, not page order.
     */
    protected void submitAnswers() {
        if (testContent == null)
            return;
        showProgressBarDialog();
        StringBuffer answerList = new StringBuffer();
        for (Iterator<String> iterator = answers.keySet().iterator(); iterator.hasNext();) {
            String currentForm = iterator.next();
            answerList.append(currentForm);
            answerList.append("#");
            answerList.append(answers.get(currentForm));

            // A comma goes only between pairs, so there is none at the end.
            if (iterator.hasNext()) {
                answerList.append(",");
            }
        }

        //提交测试结果
        presenter.postAnswers(getApplicationContext(),"" + testContent.getAssessment_id(), testContent.getAssessment_name(), answerList.toString());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate so it exists when initData runs during
        // creation.
        presenter = new TestPresenter(this,getApplicationContext());
        AutoUtils.setSize(this, false, 750, 1334);
        // Set before super.onCreate so the base class applies this status bar theme.
        statusBarTheme=1;
        super.onCreate(savedInstanceState);
        AutoUtils.auto(this);
    }

    @Override
    public void onQust(TestContent testContent) {
        this.testContent = testContent;
        // Reads the first question, so the list must not be empty.
        durationText.setText(testContent.getQustion().get(0).getDescription());

        noNetLayout.setVisibility(View.GONE);
        hideProgressBar();

        for(int i=0;i<testContent.getQustion().size();i++){
            TestChooseFragment testChooseFragment = TestChooseFragment.newInstance(i, testContent.getQustion().get(i));
            testChooseFragment.setActivity(this);
            fragments.add(testChooseFragment);
        }
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQuestErro(String erro) {
        hideProgressBar();
        MToast.showToast(erro);
        noNetLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResult(PressStateBean result) {
        hideProgressBar();
        // Status 1 opens the result screen with the bean as its "result" extra and closes this
        // one; 2 and 3 show messages; any other status only hides the progress bar.
        if(result.getStatus()==1) {//成功
            Intent intent = new Intent(this, TestResultActivity.class);
            intent.putExtra("result", result);
            startActivity(intent);
            finish();
        }else if(result.getStatus() ==2){//未参加压力测试
            MToast.showToast("还未参加压力测试");
        }else if(result.getStatus()==3){//测试过期
            MToast.showToast("压力测试已过期");
        }
    }

    @Override
    public void onMsg(String msg) {
        hideProgressBar();
        MToast.showToast(msg);
    }

    @Override
    public void showFistGuide() {
        guideImage.setVisibility(View.VISIBLE);
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The presenter is told the guide was seen before the overlay is hidden.
                presenter.guided();
                guideImage.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Pages are numbered from zero, but the step view and the counter are 1-based, e.g. page
        // index 2 of 10 shows "3/10".
        stepsView.setmCurrentStep(position + 1);
        stepsText.setText(position + 1 + "/" + fragments.size());
        // Guarded because a page change can fire before the questions arrive.
        if (testContent != null)
            durationText.setText(testContent.getQustion().get(position).getDescription());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onResume() {
        statistisTag = "压力测试页面";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released whenever the activity is destroyed.
        if(presenter != null){
            presenter.unBind();
            presenter=null;
        }
    }
}
