/*
 * Shows one stored blood pressure measurement as a report, filling every view from string extras
 * of the launching Intent. onCreate sets the layout, then initViews reads "time", "hight", "low",
 * "speed", "bl", "hl" and "bt" to set the texts, the flag icons and the trend image. The time text
 * is the first 16 characters of "time", and the pulse-pressure text is "hight" minus "low" parsed
 * as integers, so "130" and "85" show 45. After that, loadReport starts a background task with the
 * "hight" and "low" values. The task is given this activity, and handler is built from it, so
 * results from that thread can come back through handler.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

/**
 * 血压测量报告
 */
public class Bloodpressure_Report extends BaseActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener {

    /** 头部 */
    private HeaderView headerView;
    
    // 中心部分控件
    /** 血压等级旗标1 */
    private ImageView lowLevelIcon1;
    /** 血压等级旗标2 */
    private ImageView lowLevelIcon2;
    /** 血压等级旗标3 */
    private ImageView lowLevelIcon3;
    /** 血压等级旗标4 */
    private ImageView highLevelIcon1;
    /** 血压等级旗标5 */
    private ImageView highLevelIcon2;
    /** 血压等级旗标6 */
    private ImageView highLevelIcon3;
    /** 脉压等级旗标1 */
    private ImageView pulseLevelIcon1;
    /** 脉压等级旗标2 */
    private ImageView pulseLevelIcon2;
    /** 脉压等级旗标3 */
    private ImageView pulseLevelIcon3;
    /** 血压趋势图 */
    private ImageView trendIcon;
    /** 测量的时间 */
    private TextView timeText;
    /** 高压值 */
    private TextView highPressureText;
    /** 低压值 */
    private TextView lowPressureText;
    /** 心率值 */
    private TextView heartRateText;
    /** 脉压差值 */
    private TextView pulsePressureText;
    /** 趋势文字 */
    private TextView trendText;
    /** 文字提示 */
    TextView tipText;
    /** 应用上下文 */
    AppContext appContext;
    /**
     * Created when the activity object is constructed, before onCreate runs, and given this
     * activity so it can reach its views.
     */
    Handler handler = new ReportHandler2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there searches it.
        setContentView(R.layout.bloodpressure_history_report);

        appContext = (AppContext) getApplicationContext();
        initViews();
        // These are the same two extras that initViews has already shown, so the report text and
        // the request use identical values.
        loadReport(getIntent().getStringExtra("hight"), getIntent().getStringExtra("low"));
    }

    /**
     * 请求报告分析数据
     * @param highPressure
     * @param lowPressure
     */
    private void loadReport(String highPressure, String lowPressure) {
        // Each call runs on a fresh thread so the request does not block the UI thread; nothing
        // keeps the Thread, so it cannot be cancelled from here.
        new Thread(new ReportLoadTask2(this, highPressure, lowPressure)).start();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        // 「头部」
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("历史测量报告");
        // Registering this activity routes the header's return button to onReturnClick.
        headerView.setHeaderViewListener(this);
        // 「血压等级旗标1」
        lowLevelIcon1 = (ImageView) findViewById(R.id.iv1_1);
        // 「血压等级旗标2」
        lowLevelIcon2 = (ImageView) findViewById(R.id.iv1_2);
        // 「血压等级旗标3」
        lowLevelIcon3 = (ImageView) findViewById(R.id.iv1_3);
        // 「血压等级旗标4」
        highLevelIcon1 = (ImageView) findViewById(R.id.iv1_4);
        // 「血压等级旗标5」
        highLevelIcon2 = (ImageView) findViewById(R.id.iv1_5);
        // 「血压等级旗标6」
        highLevelIcon3 = (ImageView) findViewById(R.id.iv1_6);
        // 「脉压等级旗标1」
        pulseLevelIcon1 = (ImageView) findViewById(R.id.iv2_1);
        // 「脉压等级旗标2」
        pulseLevelIcon2 = (ImageView) findViewById(R.id.iv2_2);
        // 「脉压等级旗标3」
        pulseLevelIcon3 = (ImageView) findViewById(R.id.iv2_3);
        // 「血压趋势图」
        trendIcon = (ImageView) findViewById(R.id.iv3);
        // 「测量的时间」
        timeText = (TextView) findViewById(R.id.mtime);
        // 「高压值」
        highPressureText = (TextView) findViewById(R.id.baogao_gaoya);
        // 「低压值」
        lowPressureText = (TextView) findViewById(R.id.baogao_diya);
        // 「心率值」
        heartRateText = (TextView) findViewById(R.id.baogao_xinlv);
        // 「脉压差值」
        pulsePressureText = (TextView) findViewById(R.id.baogao_yacha);
        // 「趋势文字」
        trendText = (TextView) findViewById(R.id.baogao_qushi);
        // 「文字提示」
        tipText = (TextView) findViewById(R.id.baogao_tip);

        // 设置「时间」
        timeText.setText(getIntent().getStringExtra("time").substring(0, 16));
        // 设置「高压」
        highPressureText.setText("高压：" + getIntent().getStringExtra("hight"));
        // 设置「低压」
        lowPressureText.setText("低压：" + getIntent().getStringExtra("low"));
        // 设置「心率」
        heartRateText.setText("心率：" + getIntent().getStringExtra("speed"));
        // 设置「脉压差」
        pulsePressureText.setText("脉压差：" + (Integer.parseInt(getIntent().getStringExtra("hight"))
                - Integer.parseInt(getIntent().getStringExtra("low"))));

        // 设置「血压等级旗标」，共6个
        ImageView[] iv1 = new ImageView[]{lowLevelIcon1, lowLevelIcon2, lowLevelIcon3,
                                          highLevelIcon1, highLevelIcon2, highLevelIcon3};
        // Each array is ordered so that index i matches the level value i + 1 sent in the extras.
        ImageView[] iv2 = new ImageView[]{pulseLevelIcon1, pulseLevelIcon2, pulseLevelIcon3};

        // 高低
        for (int i = 0; i < iv1.length; i++) {
            // Compares text, not numbers: "bl" equal to "4" shows only iv1[3], the first
            // high-level flag, and hides the other five, while a value outside "1" to "6" hides
            // all six. The extra must be present, because equals is called on it.
            if (getIntent().getStringExtra("bl").equals((i + 1) + "")) {
                iv1[i].setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space of each hidden flag, so the row keeps
                // its layout whichever flag is shown.
                iv1[i].setVisibility(View.INVISIBLE);
            }
        }

        // 脉压
        for (int i = 0; i < iv2.length; i++) {
            // The same rule applies to "hl" over three flags: "2" shows only pulseLevelIcon2, and
            // anything outside "1" to "3" hides all three.
            if (getIntent().getStringExtra("hl").equals((i + 1) + "")) {
                iv2[i].setVisibility(View.VISIBLE);
            } else {
                iv2[i].setVisibility(View.INVISIBLE);
            }
        }

        // 「血压趋势图」
        if (getIntent().getStringExtra("bt").equals("1")) {
            // "bt" picks one of three trend images with its matching text; a value that matches
            // none of the four branches leaves the layout's default image and text.
            trendIcon.setImageResource(R.drawable.xueya_qushi1);
            trendText.setText("近期血压：呈上升趋势");
        } else if (getIntent().getStringExtra("bt").equals("2")) {
            trendIcon.setImageResource(R.drawable.xueya_qushi2);
            trendText.setText("近期血压：呈平稳趋势");
        } else if (getIntent().getStringExtra("bt").equals("3")) {
            trendIcon.setImageResource(R.drawable.xueya_qushi3);
            trendText.setText("近期血压：呈下降趋势");
        } else if (getIntent().getStringExtra("bt").equals("")) {
            // GONE, unlike INVISIBLE above, removes the icon from the layout, so no empty space is
            // left for it.
            trendIcon.setVisibility(View.GONE);
            trendText.setText("近期血压：测量次数较少没有趋势");
        }

    }

    @Override
    public void onMenuClick() {
        // 空执行
    }

    @Override
    public void onReturnClick() {
        // Closes only this activity; a report thread that is still running is not stopped here.
        finish();
    }

}
