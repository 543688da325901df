/*
 * Shows the stress grade carried in the "result" extra. The title names the grade, all five grade
 * icons are dimmed except the matching one, and a wave animation is sized to rise up to that
 * grade's label. initData uses the fields bound in initView, so initView has to have run first.
 * Only the matching grade's icon and button get this activity as click listener, and onClick opens
 * PressStatusActivity with the same result.
 */
package cn.garrotro.miao.pressure.vp.pressure_test;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.player.utils.ScreenUtils;
import cn.garrotro.miao.pressure.vp.home.PressureHomeActivity;
import cn.garrotro.miao.pressure.widget.RulerView;
import cn.garrotro.miao.pressure.widget.WaveView;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TestResultActivity extends MiaoActivity {

    private ImageView closeButton;
    private WaveView waveView;
    //下面五个TextView用作View位置参考
    private TextView gradeFiveText,gradeFourText,gradeThreeText,gradeTwoText,gradeOneText;
    private RulerView rulerView;
    private ImageView gradeFiveIcon, gradeFourIcon, gradeThreeIcon, gradeTwoIcon, gradeOneIcon;
    private TextView gradeFiveButton, gradeFourButton, gradeThreeButton, gradeTwoButton, gradeOneButton;
    private ImageView relaxButton;
    private TextView titleText;

    /**
     * The deserialized PressStateBean, also forwarded unchanged to PressStatusActivity in onClick.
     */
    private PressStateBean result;
    private String grade;
    /**
     * Buffer filled by getLocationOnScreen, with x at index 0 and y at index 1; only y is used. It
     * stays {0,0} if the grade matches no label.
     */
    private int[] location = new int[2];

    @Override
    public int getContentViewName() {
        return R.layout.pressure_activity_test_result;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initData() {
        // The extra must be present and its grade non-null, because a switch on a null String
        // throws NullPointerException.
        result = (PressStateBean) getIntent().getSerializableExtra("result");
        grade = result.getGrade();
        titleText.setText("您的压力等级为"+grade);
        // All five icons start at alpha 100 out of 255, and the matching grade below is raised
        // back to fully opaque.
        gradeOneIcon.setAlpha(100);
        gradeTwoIcon.setAlpha(100);
        gradeThreeIcon.setAlpha(100);
        gradeFourIcon.setAlpha(100);
        gradeFiveIcon.setAlpha(100);
        // Only the matched case makes its icon and button clickable, so the grade introduction
        // opens only from the user's own grade. An unknown grade leaves all icons dimmed and none
        // clickable.
        switch (grade) {
            case "一级":
                gradeOneIcon.setAlpha(255);
                gradeOneText.setTextColor(0xFF535353);
                gradeOneButton.setTextColor(0xFFFFFFFF);
                gradeOneIcon.setOnClickListener(TestResultActivity.this);
                gradeOneButton.setOnClickListener(TestResultActivity.this);
                gradeOneButton.setBackgroundResource(R.drawable.press_bg_tv_round_edge);
                break;
            case "二级":
                gradeTwoIcon.setAlpha(255);
                gradeTwoText.setTextColor(0xFF535353);
                gradeTwoButton.setTextColor(0xFFFFFFFF);
                gradeTwoIcon.setOnClickListener(this);
                gradeTwoButton.setOnClickListener(this);
                gradeTwoButton.setBackgroundResource(R.drawable.press_bg_tv_round_edge);
                break;
            case "三级":
                gradeThreeIcon.setAlpha(255);
                gradeThreeText.setTextColor(0xFF535353);
                gradeThreeButton.setTextColor(0xFFFFFFFF);
                gradeThreeIcon.setOnClickListener(this);
                gradeThreeButton.setOnClickListener(this);
                gradeThreeButton.setBackgroundResource(R.drawable.press_bg_tv_round_edge);
                break;
            case "四级":
                gradeFourIcon.setAlpha(255);
                gradeFourText.setTextColor(0xFF535353);
                gradeFourButton.setTextColor(0xFFFFFFFF);
                gradeFourIcon.setOnClickListener(this);
                gradeFourButton.setOnClickListener(this);
                gradeFourButton.setBackgroundResource(R.drawable.press_bg_tv_round_edge);
                break;
            case "五级":
                gradeFiveIcon.setAlpha(255);
                gradeFiveText.setTextColor(0xFF535353);
                gradeFiveButton.setTextColor(0xFFFFFFFF);
                gradeFiveIcon.setOnClickListener(this);
                gradeFiveButton.setOnClickListener(this);
                gradeFiveButton.setBackgroundResource(R.drawable.press_bg_tv_round_edge);
                break;
            default:
                break;
        }

        // Screen positions are valid only after layout, so the measurement waits for the first
        // pre-draw pass.
        waveView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first, so the measurement and startAnim happen once
                // rather than before every frame.
                waveView.getViewTreeObserver().removeOnPreDrawListener(this);
                switch (grade) {
                    case "一级":
                        gradeOneText.getLocationOnScreen(location);
                        break;
                    case "二级":
                        gradeTwoText.getLocationOnScreen(location);
                        break;
                    case "三级":
                        gradeThreeText.getLocationOnScreen(location);
                        break;
                    case "四级":
                        gradeFourText.getLocationOnScreen(location);
                        break;
                    case "五级":
                        gradeFiveText.getLocationOnScreen(location);
                        break;
                    default:
                        break;
                }
                int screenHeight = ScreenUtils.getScreenHeight();
                // The wave fills from the label's top edge to the bottom of the screen. With a
                // 1920 pixel screen and the label at y 800, the height is 1120. An unmatched grade
                // leaves y at 0, so the wave spans the whole screen height.
                waveView.setHeight(screenHeight - location[1]);
                waveView.startAnim();
                // Returning true lets this frame draw.
                return true;
            }
        });

    }

    @Override
    public void initView() {

        setStatusBarBackgroundColor(Color.WHITE);
        closeButton = (ImageView)findViewById(R.id.imclose);
        waveView = (WaveView)findViewById(R.id.wave);

        gradeFiveText = (TextView)findViewById(R.id.tv_g_5);
        gradeFourText = (TextView)findViewById(R.id.tv_g_4);
        gradeThreeText = (TextView)findViewById(R.id.tv_g_3);
        gradeTwoText = (TextView)findViewById(R.id.tv_g_2);
        gradeOneText = (TextView)findViewById(R.id.tv_g_1);

        rulerView = (RulerView)findViewById(R.id.rulerview);

        gradeFiveIcon = (ImageView)findViewById(R.id.im_g5);
        gradeFourIcon = (ImageView)findViewById(R.id.im_g4);
        gradeThreeIcon = (ImageView)findViewById(R.id.im_g3);
        gradeTwoIcon = (ImageView)findViewById(R.id.im_g2);
        gradeOneIcon = (ImageView)findViewById(R.id.im_g1);

        gradeFiveButton = (TextView)findViewById(R.id.tv_g_5_5);
        gradeFourButton = (TextView)findViewById(R.id.tv_g_4_4);
        gradeThreeButton = (TextView)findViewById(R.id.tv_g_3_3);
        gradeTwoButton = (TextView)findViewById(R.id.tv_g_2_2);
        gradeOneButton = (TextView)findViewById(R.id.tv_g_1_1);

        relaxButton = (ImageView) findViewById(R.id.im_torelaxe);

        titleText = (TextView)findViewById(cn.garrotro.clean.data.R.id.tv_title);

        rulerView.setSmallSection(new int[]{2, 3, 4, 2, 2});

        relaxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(TestResultActivity.this,PressureHomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing PressureHomeActivity, finishing
                // the activities above it and handing it this intent instead of creating a new
                // instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("dex",false);
                startActivity(intent);
                StatisticsUtil.statisticsOnEvent(TestResultActivity.this,getString(R.string.test_result_torelax),"测试结果页\\去减压\\入口");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // finish() only schedules the close, so the statistics and tracking calls after it
                // still run.
                finish();
                StatisticsUtil.statisticsOnEvent(TestResultActivity.this,getString(R.string.test_result_close),"测试结果页\\关闭\\按钮");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.setSize(this,false,750,1334);
        super.onCreate(savedInstanceState);
        AutoUtils.auto(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume, so the inherited tag already holds this page's name when
        // the base class resumes.
        statistisTag = "压力结果页面";
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reached only from the matched grade's icon or button, the only views given this listener
        // in initData.
        super.onClick(v);
        Intent intent = new Intent(this, PressStatusActivity.class);
        intent.putExtra("result",result);
        startActivity(intent);
        StatisticsUtil.statisticsOnEvent(this,getString(R.string.test_result_gradeintr),"测试结果页\\等级说明\\入口");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onNavigateUp() {
        return super.onNavigateUp();
    }

}
