/*
 * Shows the report for one measurement record. initData reads the device type and record id from
 * the intent, then asks MPReportPresent for page data (level background, unit, level labels,
 * progress scale) and for the report itself. onPageDataBack fills reportHome before getPageData
 * returns, so initData can size the progress bar right after. onReportDataBack later parses the
 * service links, fills the value views for the device type and animates the progress bar. The two
 * enter images open the parsed targets when clicked.
 */
package cn.garrotro.miao.plus.vp.report;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceType;
import cn.garrotro.miao.plus.vp.report.adapter.ReportAdapter;
import cn.garrotro.miao.bloodglucose.customview.HorizontalProgressView;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MPReportActivity extends MiaoActivity implements IReportContract.IReportView {

    /**
     * Separates entries in the report's service string; each entry has the form level==target.
     */
    private static final String SERVICE_SEPARATOR = "&";
    /**
     * A target starting with this prefix opens through the AllH5V route with a url extra. Any
     * other target is used as a route name.
     */
    private static final String HTTP_PREFIX = "http";

    private ImageView photoImage;
    private RelativeLayout photoLayout;
    private HorizontalProgressView progressView;

    private ImageView enterOneImage;
    private ImageView enterTwoImage;

    private TextView unscrambleText;
    private TextView measureTimeText;
    private TextView dataSourceText;

    // =========数值==========
    private TextView glucoseValueText;

    // =========血糖血压==========
    private RecyclerView valueRecycler;
    private RelativeLayout levelBgLayout;
    private TextView unitText;
    private ReportAdapter adapter;

    /**
     * Set in initView; initData passes it to the presenter and the adapter.
     */
    private Context appContext;

    // 设备类型
    private MPDeviceType deviceType;

    //=========体脂排版========
    private LinearLayout fatLayout;
    private TextView muscleText;
    private TextView boneMassText;
    private TextView moistureText;
    private TextView metabolismText;

    // =========业务======================
    private MPReportPresent presenter;
    /**
     * Jump targets parsed from the first and second service entries. They stay empty until a
     * report with services arrives.
     */
    private String firstTarget = "";
    private String secondTarget = "";

    // 报告等级集合
    private List<String> reportLevels = new ArrayList<>();

    // 页面数据
    private ReportHomeBean reportHome;

    /**
     * 默认的设备类型名
     **/
    private String deviceTypeName = MPDeviceType.getDeviceTypeName(2);

    /**
     * 大图报告的等级icon
     */
    private int[] largeIcons = {
            R.mipmap.mp_large_function1,
            R.mipmap.mp_large_function2,
            R.mipmap.mp_large_function3,
            R.mipmap.mp_large_function4,
            R.mipmap.mp_large_function5,
            R.mipmap.mp_large_function6,
            R.mipmap.mp_large_function7,
            R.mipmap.mp_large_function8,
            R.mipmap.mp_large_function9,};

    /**
     * 小图报告的等级icon
     */
    private int[] smallIcons = {
            R.mipmap.mp_small_function1,
            R.mipmap.mp_small_function2,
            R.mipmap.mp_small_function3,
            R.mipmap.mp_small_function4,
            R.mipmap.mp_small_function5,
            R.mipmap.mp_small_function6,
            R.mipmap.mp_small_function7,
            R.mipmap.mp_small_function8,
            R.mipmap.mp_small_function9,};


    @Override
    public int getContentViewName() {
        return R.layout.mp_activity_report;
    }

    /**
     * The presenter is created in initData with appContext instead, so nothing is built here.
     */
    @Override
    public void createPresenter() {
    }

    @Override
    public void initData() {
        // Relies on appContext and valueRecycler having been set by initView.
        presenter = new MPReportPresent(appContext);
        presenter.attachView(this);

        // 获取跳转携带的数据
        String deviceTypeName = getIntent().getStringExtra("type");
        // The record id defaults to 0 when the extra is absent and is passed unchanged to the
        // report request.
        long recordId = getIntent().getLongExtra("record_id", 0);
        // A missing or empty type keeps the default name from getDeviceTypeName(2).
        if (!TextUtils.isEmpty(deviceTypeName)) {
            this.deviceTypeName = deviceTypeName;
        }
        deviceType = MPDeviceType.getDeviceType(this.deviceTypeName);

        // The adapter holds the same reportLevels list that onPageDataBack clears and refills, so
        // it shows the new levels after notifyDataSetChanged.
        adapter = new ReportAdapter(appContext, reportLevels, valueRecycler);
        valueRecycler.setAdapter(adapter);

        // 获取页面数据
        presenter.getPageData(deviceType);
        // 获取报告数据
        presenter.getReportData(deviceType, recordId);

        // 设置进度条最大值
        if (reportHome != null) {
            // reportHome is filled by now because getPageData calls onPageDataBack before
            // returning. Glucose uses a fixed maximum of 250; other types take theirs from
            // reportHome.getProgress(0).
            if (deviceType == MPDeviceType.BLOOD_GLUCOSE) {
                progressView.setMax(250);       //血糖默认程度是最大值250
            } else {
                progressView.setMax(reportHome.getProgress(0));
            }
        }

        // 体脂的处理
        if (deviceType == MPDeviceType.BODY_FAT) {
            // Only body fat turns the fat layout visible; other types leave it as the layout
            // defines it.
            fatLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("数据解读");

        appContext = getApplicationContext();

        //=========体脂排版========
        fatLayout = getViewById(R.id.llfat);
        muscleText = getViewById(R.id.tv_muscle_value);
        boneMassText = getViewById(R.id.tv_bone_mass_value);
        moistureText = getViewById(R.id.tv_moisture_value);
        metabolismText = getViewById(R.id.tvMetabolism);
        photoLayout = getViewById(R.id.rl_photo);

        glucoseValueText = getViewById(R.id.tv_glucose_value);

        // 设置数字字体
        CommonUtils.settingCommonNumberFonts2(context, muscleText);
        CommonUtils.settingCommonNumberFonts2(context, boneMassText);
        CommonUtils.settingCommonNumberFonts2(context, moistureText);
        CommonUtils.settingCommonNumberFonts2(context, metabolismText);
        CommonUtils.settingCommonNumberFonts2(context, glucoseValueText);

        photoImage = (ImageView) findViewById(R.id.msimage_photo);

        // 设置默认的头像
        UserManager userManager = UserManager.getInstance(getApplicationContext());
        int sex = userManager.getSex();
        // Sex 1 and 2 pick the man and woman placeholders, and any other value gets the neutral
        // one. The placeholder stays until a head picture loads.
        if (sex == 1) {
            photoImage.setImageResource(R.drawable.res_photo_man);
        } else if (sex == 2) {
            photoImage.setImageResource(R.drawable.res_photo_woman);
        } else {
            photoImage.setImageResource(R.drawable.res_default_no_sex);
        }

        String urlPic = userManager.getHeadpic();
        // Only a non-empty head picture URL replaces the placeholder, drawn as a circle.
        if (!TextUtils.isEmpty(urlPic)) {
            ImageLoader.with(context).asCircle(-1).url(urlPic).into(photoImage);
        }

        // 进度条
        progressView = (HorizontalProgressView) findViewById(R.id.data_unscramble_progress);
        // Each progress update moves the photo layout horizontally to the given length through a
        // zero-duration animation, so the photo follows the bar's end.
        progressView.setUpdateProgressListener(new HorizontalProgressView.UpdateProgressListener() {
            @Override
            public void updateprogress(float length) {
                ObjectAnimator
                        .ofFloat(photoLayout, "translationX", length, length)
                        .setDuration(0).start();
            }
        });

        enterOneImage = (ImageView) findViewById(R.id.msimage_enter_one);
        enterTwoImage = (ImageView) findViewById(R.id.msimage_enter_two);
        enterOneImage.setOnClickListener(this);
        enterTwoImage.setOnClickListener(this);
        unscrambleText = (TextView) findViewById(R.id.tv_unscramble);

        measureTimeText = (TextView) findViewById(R.id.tv_measure_time);
        dataSourceText = (TextView) findViewById(R.id.tv_data_source);

        // 血压血糖的报告view
        valueRecycler = getViewById(R.id.rvValue);
        levelBgLayout = getViewById(R.id.rlLevelBg);
        unitText = getViewById(R.id.tvUnit);

        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);
        valueRecycler.setLayoutManager(layoutManager);


    }

    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        Intent intent = new Intent();
        if (view == enterOneImage) {
            // For example, a target beginning with http goes to AllH5V with the url extra, while a
            // target such as abc is passed directly as a route name.
            if (firstTarget.startsWith(HTTP_PREFIX)) {
                intent.putExtra("url", firstTarget);
                ModuleJumpUtil_New.toJump(this, "AllH5V", intent,false);
            } else {
                ModuleJumpUtil_New.toJump(this, firstTarget);
            }
        } else if (view == enterTwoImage) {
            if (secondTarget.startsWith(HTTP_PREFIX)) {
                intent.putExtra("url", secondTarget);
                ModuleJumpUtil_New.toJump(this, "AllH5V", intent,false);
            } else {
                ModuleJumpUtil_New.toJump(this, secondTarget);
            }
        }
    }

    @Override
    public void showLoding(String msg) {
    }

    @Override
    public void hideLoding() {

    }

    // =========回调==============================================
    @Override
    public void onPageDataBack(ReportHomeBean data) {
        // Null page data leaves reportHome, the level views and the adapter unchanged.
        if (data != null) {
            // Kept for onReportDataBack, which needs it for the progress color and scale. A report
            // handled while reportHome is null skips the progress bar.
            reportHome = data;
            levelBgLayout.setBackgroundResource(data.getLevelBg());
            unitText.setText(data.getUnit());

            // Clearing and then refilling keeps the list instance the adapter holds.
            reportLevels.clear();
            reportLevels.addAll(data.getReportLevel());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReportDataBack(final GluceReportBean report) {
        if (report != null) {
            String serviceUrl = report.getService();
            if (!TextUtils.isEmpty(serviceUrl)) {
                // Example: 4==a is a single entry, so enterOneImage gets the large icon for level
                // 4 and firstTarget becomes a. With 4==a&2==b both images get small icons, for
                // levels 4 and 2. Entries after the second are ignored.
                String[] services = serviceUrl.split(SERVICE_SEPARATOR);
                for (int i = 0; i < services.length; i++) {
                    String s = services[i];
                    if (i == 0) {
                        enterOneImage.setVisibility(View.VISIBLE);
                        String[] split = s.split("==");
                        // An entry without == still shows its image but keeps the previous target
                        // and icon.
                        if (split != null && split.length > 1) {
                            firstTarget = split[1];
                            // The large icon is used only when there is exactly one entry.
                            if (services.length == 1) {
                                setLargeLevelIcon(split[0], enterOneImage);
                            } else {
                                setSmallLevelIcon(split[0], enterOneImage);
                            }
                        }
                    } else if (i == 1) {
                        enterTwoImage.setVisibility(View.VISIBLE);
                        String[] split = s.split("==");
                        if (split != null && split.length > 1) {
                            secondTarget = split[1];
                            setSmallLevelIcon(split[0], enterTwoImage);
                        }
                    }
                }
            } else {
                // With no service string both entry images are hidden.
                enterOneImage.setVisibility(View.GONE);
                enterTwoImage.setVisibility(View.GONE);
            }

            // Depending on the device type, the main value shows weight, fat ratio, glucose, or
            // high/low pressure. Other types leave it unchanged.
            if (deviceType == MPDeviceType.SLIMMING) {
                glucoseValueText.setText("" + report.getWeight());
            } else if (deviceType == MPDeviceType.BODY_FAT) {

                // 体脂的部分
                muscleText.setText(String.format("%.1f", report.getMuscle()) + "kg");
                // Each value is rounded to one decimal before its unit is appended; for example
                // 12.34 shows as 12.3kg.
                boneMassText.setText(String.format("%.1f", report.getBone_mass()) + "kg");
                moistureText.setText(String.format("%.1f", report.getMoisture()) + "%");
                metabolismText.setText(String.format("%.1f", report.getMetabolism()) + "kcal");
                glucoseValueText.setText(String.format("%.1f", report.getFat_ratio()));
            } else if (deviceType == MPDeviceType.BLOOD_GLUCOSE) {
                float glucose = report.getGlucose_value();
                glucoseValueText.setText(String.format("%.1f", glucose));
            } else if (deviceType == MPDeviceType.BLOOD_PRESSURE) {
                glucoseValueText.setText(report.getHigh_press() + "/" + report.getLow_press());
            }

            // 解读内容
            if (TextUtils.isEmpty(report.getUnscramble())) {
                // The unscramble text is used when present; otherwise unscramble_content is shown.
                this.unscrambleText.setText(report.getUnscramble_content());
            } else {
                this.unscrambleText.setText(report.getUnscramble());
            }

            // 根据等级改变progress的颜色
            if (reportHome != null) {
                // The color resource for the report level tints the reached part of the bar.
                int colorId = reportHome.getProgressColor(report.getLevel());
                progressView.setReachBarColor(getResources().getColor(colorId));
                // The animation starts after 500 ms, and the runnable reads reportHome and
                // progressView's max when it runs.
                progressView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The animation length scales with how full the bar ends: progress 125
                        // against a max of 250 gives result 0.5 and a 1000 ms animation, and a
                        // full bar takes 2000 ms.
                        float progress = 0, maxPro = 0;
                        int percent = 0;
                        if (deviceType == MPDeviceType.BLOOD_GLUCOSE) {
                            // Glucose computes its value from the part type and the glucose value,
                            // measured against the 250 set in initData. Other types use the scale
                            // value for the report level.
                            percent = reportHome.getSugarProgress(report.getPart_type(), report.getGlucose_value());
                            progress = percent;
                            maxPro = progressView.getMax();
                        } else {
                            percent = reportHome.getProgress(report.getLevel());
                            progress = percent;
                            maxPro = progressView.getMax();
                        }

                        // 进度比例
                        float result = progress / (maxPro * 1.0f);

                        // 动画时间
                        progressView.runProgressAnim(percent, ((long) (2000 * result)));
                    }
                }, 500);
            }

            // 测量时间
            String time = CommonTimeUtil.getFormatTimeFromTimestamp(report.getMeasure_time(), "yyyy年MM月dd日 HH:mm");
            measureTimeText.setText(time);

            // 数据来源
            dataSourceText.setText(report.getData_source());
        }
    }


    /**
     * 设置大图按钮的等级
     *
     * @param level 等级
     */
    private void setLargeLevelIcon(String level, ImageView image) {
        // Levels 1 to 9 map to largeIcons[0] through largeIcons[8]; for example, 3 selects
        // mp_large_function3. Level 0 leaves the background unchanged. A non-numeric level, or one
        // outside 1 to 9, throws here and is caught and logged with no icon change.
        try {
            int levelNumber = Integer.parseInt(level);
            if (levelNumber != 0) {
                image.setBackgroundResource(largeIcons[levelNumber - 1]);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置小图按钮的等级
     *
     * @param level 等级
     */
    private void setSmallLevelIcon(String level, ImageView image) {
        // Same mapping and error handling as setLargeLevelIcon, using the small icon set.
        try {
            int levelNumber = Integer.parseInt(level);
            if (levelNumber != 0) {
                image.setBackgroundResource(smallIcons[levelNumber - 1]);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are not shown; the screen keeps whatever it had already filled in.
     */
    @Override
    public void onError(int statusCode, String statusMsg) {
    }
}
