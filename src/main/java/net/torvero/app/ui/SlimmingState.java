/*
 * Shows the user's body state in a fragment: a BMI-coloured weight chart, the healthy weight
 * range, start and goal weights, a progress bar toward the goal, and up to fourteen extra items
 * laid out two per row. onCreateView reads the arguments, then initData sets up the singletons and
 * the array of weight bounds, initViews binds the views and configures the chart, and refreshView
 * renders everything from the public weight and height fields. loadData and onActivityResult start
 * background request threads that report to resultHandler, and reloadData starts another thread.
 * computeBmi has to run before getChartFraction and getBmiLabel, because it fills segmentBounds
 * and bmiCategory, which those two read.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.bean.TaskBeanData;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.widget.ElasticScrollView;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;

/**
 * 您的身体状态
 */
@SuppressLint("SimpleDateFormat")
public class SlimmingState extends Fragment {
    /**
     * 初始体重
     */
    public float initialWeight;
    /**
     * 目标体重
     */
    public float targetWeight;
    int pendingCount;
    public float weightDelta;
    /**
     * 现有体重
     */
    public double currentWeight;
    /**
     * 上次称重日期
     */
    public String weighTime = "";
    /**
     * 上传信息日期
     */
    public String uploadTime = "";
    /**
     * 身高
     */
    public double height;
    String lastDate = "";
    /**
     * bmi 的类型
     */
    private int bmiCategory;
    /**
     * Set only when getArguments() returns non-null; initData reads the isrefresh and uploadtime
     * values from it.
     */
    private Bundle arguments;
    Context context;
    ImageView editWeightButton; // 编辑体重 上传入口
    LinearLayout headerLayout;
    TextView titleText;
    TextView contentText;
    TextView valueText;
    AppContext appContext;
    private UserInfoBean weightManager;
    TaskBeanData dataStore;
    private int pendingRefresh;
    private UserInfo userProfile;
    /**
     * On RESULT_OK, this request code ends the pull-to-refresh state and starts reloadData.
     */
    private static final int REQUEST_REFRESH = 2;
    private static final int REQUEST_OTHER = 9;
    private final int fetchMode = 1;

    private View rootView;
    private Draw_Slimming slimmingChart;
    private static final int[] BMI_RANGE = new int[]{20, 200};

    /**
     * Category names indexed by bmiCategory, from 0 to 3.
     */
    private String[] bmiLabels = new String[]{"偏轻", "正常", "偏重", "肥胖"};
    private static final String UNIT_KG = "kg";
    /**
     * bmi 分为4段,分别计算: bmi< bmiThresholds[0] bmi<
     * bmiThresholds[1] 等等
     */
    private float bmi;
    /**
     * Three BMI cut points split BMI into four categories, indexed 0 to 3 to match bmiLabels and
     * the four chart colours; computeBmi turns them into weights for the current height.
     */
    private float[] bmiThresholds = new float[]{18.5f, 24, 28f};

    /**
     * Relative widths of the four chart segments. They sum to 180, and getChartFraction divides by
     * that sum, so each segment keeps its proportional share of the chart.
     */
    private float[] chartValues = new float[]{37F, 58.3F, 42.4F, 42.3F};
    /**
     * Weight bounds in kg for the chart segments. Index 0 is 0, the last index is 220, and
     * computeBmi fills the three in between from bmiThresholds, so five entries give four
     * segments.
     */
    private float[] segmentBounds;

    /**
     * Extra item labels. refreshView shows them two per row in the fourteen otherTexts slots, so
     * any items past the fourteenth are not displayed.
     */
    List<String> otherItems = new ArrayList<String>();
    private List<CommentItem> historyList = new ArrayList<CommentItem>();

    DrawChart drawChart;

    private TextView weightNoteText; // 现有体重说明
    private TextView bodyText; // 身体状态文字说明
    private TextView trendText; // 现有bmi指数
    private TextView initialWeightText; // 初始体重
    private TextView targetWeightText; // 目标体重
    private TextView weighTimeText; // 上次称重日期
    private TextView targetWeightValueText; // 目标体重数值
    private TextView weightLossText1, weightLossText2; // 已减掉/增加的体重
    private TextView daysText; // 天数
    private TextView summaryText4;
    private TextView summaryText5;
    private TextView summaryText6;
    private TextView summaryText7;
    private TextView summaryText8;
    private TextView[] otherTexts;
    private LinearLayout[] otherLayouts;

    /**
     * Zero means the widths have not been measured yet; refreshView then calls adjustLayout, which
     * reads them from the laid-out views.
     */
    private int maxBarWidth = 0; // 身体状态图片的行长度
    private int lineOffset = 0; // 身体状态线条的起始偏移量
    private TextView[] placeTexts;

    /**
     * 整个身体状态的view
     */
    private LinearLayout bodyLineImage;
    /**
     * 身体状态中的现有体重条
     */
    private LinearLayout weightBar;
    /**
     * 身体状态中线条前的空白
     */
    private LinearLayout lineSpace;
    /**
     * 身体状态中其余部分
     */
    private LinearLayout otherImage;

    private ViewGroup inputContainer;
    ElasticScrollView scrollView;
    private View contentView;
    private LayoutInflater inflater;
    private ViewGroup showContainer;
    private ViewGroup lineContainer;
    private ViewGroup imageContainer;

    private ViewGroup targetRow;
    private ViewGroup targetContainer;
    /**
     * Created in loadData; onActivityResult passes it to a new fetch for request code 3.
     */
    Handler resultHandler;
    private LoadingDialog loadingDialog;
    /**
     * A value of 1 makes loadData fetch in mode 2, and any other value uses mode 1.
     */
    private int isRefresh = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The order matters: initData must set appContext and segmentBounds before initViews, because
     * initViews ends in refreshView, which calls computeBmi and checks the login state. loadData
     * then starts the first fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.arguments = bundle;
        }
        context = container.getContext();
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.viewpager_scroll, null);

        //init data
        initData();
        //init view
        initViews();
        loadData();
        return rootView;
    }

    /**
     * 初始化数据
     */
    public void initData() {
        //init UserInfoBean
        weightManager = UserInfoBean.getInstance();
        dataStore = TaskBeanData.getInstance();
        weightManager.setMode(2);
        // 0 is passed as the default for a missing isrefresh value.
        isRefresh = DateUtil.parseInt(arguments.getString("isrefresh"), 0);
        uploadTime = arguments.getString("uploadtime");
        appContext = (AppContext) context.getApplicationContext();
        bmi = 0;
        // Two more slots than there are thresholds: one lower bound and one upper bound around the
        // three cut points.
        segmentBounds = new float[bmiThresholds.length + 2];
        segmentBounds[0] = 0;
        // 220 kg is the top bound; getChartFraction clamps heavier weights to it, so they map to
        // the end of the chart.
        segmentBounds[segmentBounds.length - 1] = 220;
    }

    /**
     * 初始化view
     */
    public void initViews() {

        //init viewpage
        scrollView = (ElasticScrollView) rootView.findViewById(R.id.scrollview1);
        contentView = inflater.inflate(R.layout.slimming_now, null);
        scrollView.addContentView(contentView, 1);
        //下拉刷新
        scrollView.setonRefreshListener(new RefreshListener5(this));

        bodyLineImage = (LinearLayout) contentView.findViewById(R.id.body_line_img);
        editWeightButton = (ImageView) contentView.findViewById(R.id.iv_edit_tizhong);
        weightBar = (LinearLayout) contentView.findViewById(R.id.body_line_line);
        lineSpace = (LinearLayout) contentView.findViewById(R.id.body_line_space);
        otherImage = (LinearLayout) contentView.findViewById(R.id.body_other_img);
        inputContainer = (ViewGroup) contentView.findViewById(R.id.body_input);
        showContainer = (ViewGroup) contentView.findViewById(R.id.body_show);
        lineContainer = (ViewGroup) contentView.findViewById(R.id.body_line);
        imageContainer = (ViewGroup) contentView.findViewById(R.id.body_img);
        targetContainer = (ViewGroup) contentView.findViewById(R.id.body_target);

        targetRow = (ViewGroup) contentView.findViewById(R.id.rl_target);

        targetRow.setOnClickListener(createTargetClickListener(1));

        //如果上传日期不是今天，不显示编辑体重图片
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(new Date(System.currentTimeMillis()));
        // The edit button stays visible only when uploadtime equals today's date in yyyy-MM-dd
        // form; any other string hides it.
        if (!uploadTime.equals(currentDate)) {
            editWeightButton.setVisibility(View.GONE);
        }
        weightNoteText = (TextView) contentView.findViewById(R.id.tvWeightbz);
        bodyText = (TextView) contentView.findViewById(R.id.tv_body_text);
        trendText = (TextView) contentView.findViewById(R.id.tvTzzs);
        initialWeightText = (TextView) contentView.findViewById(R.id.tvWeights);
        targetWeightText = (TextView) contentView.findViewById(R.id.tvWeighte);
        weighTimeText = (TextView) contentView.findViewById(R.id.tvWeighttime);
        targetWeightValueText = (TextView) contentView.findViewById(R.id.tt_targetweight);
        weightLossText1 = (TextView) contentView.findViewById(R.id.tvSHweight1);
        weightLossText2 = (TextView) contentView.findViewById(R.id.tvSHweight2);
        daysText = (TextView) contentView.findViewById(R.id.tvSHdays);
        summaryText4 = (TextView) contentView.findViewById(R.id.tvSHtext4);
        summaryText5 = (TextView) contentView.findViewById(R.id.tvSHtext5);
        summaryText6 = (TextView) contentView.findViewById(R.id.tvSHtext6);
        summaryText7 = (TextView) contentView.findViewById(R.id.tvSHtext7);
        summaryText8 = (TextView) contentView.findViewById(R.id.tvSHtext8);
        // Fourteen slots that refreshView fills in pairs; slots i and i+1 share a row with
        // placeTexts[i/2].
        otherTexts = new TextView[14];
        otherTexts[0] = (TextView) contentView.findViewById(R.id.tv_other1);
        otherTexts[1] = (TextView) contentView.findViewById(R.id.tv_other2);
        otherTexts[2] = (TextView) contentView.findViewById(R.id.tv_other3);
        otherTexts[3] = (TextView) contentView.findViewById(R.id.tv_other4);
        otherTexts[4] = (TextView) contentView.findViewById(R.id.tv_other5);
        otherTexts[5] = (TextView) contentView.findViewById(R.id.tv_other6);
        otherTexts[6] = (TextView) contentView.findViewById(R.id.tv_other7);
        otherTexts[7] = (TextView) contentView.findViewById(R.id.tv_other8);
        otherTexts[8] = (TextView) contentView.findViewById(R.id.tv_other9);
        otherTexts[9] = (TextView) contentView.findViewById(R.id.tv_other10);
        otherTexts[10] = (TextView) contentView.findViewById(R.id.tv_other11);
        otherTexts[11] = (TextView) contentView.findViewById(R.id.tv_other12);
        otherTexts[12] = (TextView) contentView.findViewById(R.id.tv_other13);
        otherTexts[13] = (TextView) contentView.findViewById(R.id.tv_other14);

        otherLayouts = new LinearLayout[14];
        otherLayouts[0] = (LinearLayout) contentView.findViewById(R.id.ll_other1);
        otherLayouts[1] = (LinearLayout) contentView.findViewById(R.id.ll_other2);
        otherLayouts[2] = (LinearLayout) contentView.findViewById(R.id.ll_other3);
        otherLayouts[3] = (LinearLayout) contentView.findViewById(R.id.ll_other4);
        otherLayouts[4] = (LinearLayout) contentView.findViewById(R.id.ll_other5);
        otherLayouts[5] = (LinearLayout) contentView.findViewById(R.id.ll_other6);
        otherLayouts[6] = (LinearLayout) contentView.findViewById(R.id.ll_other7);
        otherLayouts[7] = (LinearLayout) contentView.findViewById(R.id.ll_other8);
        otherLayouts[8] = (LinearLayout) contentView.findViewById(R.id.ll_other9);
        otherLayouts[9] = (LinearLayout) contentView.findViewById(R.id.ll_other10);
        otherLayouts[10] = (LinearLayout) contentView.findViewById(R.id.ll_other11);
        otherLayouts[11] = (LinearLayout) contentView.findViewById(R.id.ll_other12);
        otherLayouts[12] = (LinearLayout) contentView.findViewById(R.id.ll_other13);
        otherLayouts[13] = (LinearLayout) contentView.findViewById(R.id.ll_other14);

        // One placeholder per row of two, made visible when that row holds a single item.
        placeTexts = new TextView[7];
        placeTexts[0] = (TextView) contentView.findViewById(R.id.tv_other_place1);
        placeTexts[1] = (TextView) contentView.findViewById(R.id.tv_other_place2);
        placeTexts[2] = (TextView) contentView.findViewById(R.id.tv_other_place3);
        placeTexts[3] = (TextView) contentView.findViewById(R.id.tv_other_place4);
        placeTexts[4] = (TextView) contentView.findViewById(R.id.tv_other_place5);
        placeTexts[5] = (TextView) contentView.findViewById(R.id.tv_other_place6);
        placeTexts[6] = (TextView) contentView.findViewById(R.id.tv_other_place7);

        slimmingChart = (Draw_Slimming) contentView.findViewById(R.id.slimmingDrawChart1);
        // The range 0 to 180 matches the sum of chartValues.
        slimmingChart.setRange(0, 180);
        // Four colours, one per segment and per BMI category, in the same order as bmiLabels.
        int res[] = {this.getResources().getColor(R.color.bule_new),
                this.getResources().getColor(R.color.green_new),
                this.getResources().getColor(R.color.yellow_new),
                this.getResources().getColor(R.color.orange_new)};
        slimmingChart.setSegments(chartValues, res);
        slimmingChart.invalidate();


        // Renders with whatever values the public weight and height fields hold at this point,
        // before loadData's first fetch.
        this.refreshView();
    }

    private View.OnClickListener createTargetClickListener(int targetId) {
        return new TargetClickListener(this, targetId);
    }

    /**
     * Only RESULT_OK is handled. Request code 2 ends the pull-to-refresh state and reloads, code 3
     * repeats the day list fetch in mode 1, and any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.getActivity();
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_REFRESH) {
                    scrollView.onRefreshComplete();
                    reloadData();
                } else if (requestCode == 3) {
                    fetchPhysicalData("dayphysicallist", 0, resultHandler, 1);
                }
                break;
        }
    }

    /**
     * 刷新页面
     */
    public void refreshView() {
        //bmi
        this.computeBmi((float) currentWeight, (float) height, 170);
        // The label is refilled on every refresh so it follows the current bmiCategory.
        bmiLabel = this.getBmiLabel((float) currentWeight, (float) height);
        // The chart gets three labels: the category name, the weight with one decimal place, and
        // the unit. bmiCategory is passed along with them.
        String[] labelStrings = {bmiLabel, String.format("%1.1f", (float) currentWeight), UNIT_KG};
        slimmingChart.setLabels(labelStrings, this.bmiCategory);
        // Example at 170 cm and 65 kg: the bounds are 0, 53.5, 69.4, 80.9 and 220. The first
        // segment adds 37/180 = 0.206, and the second adds 58.3/180 × (65 − 53.47)/(69.36 − 53.47)
        // ≈ 0.235, so setPos receives about 0.44.
        float weightProgress = this.getChartFraction((float) currentWeight);
        slimmingChart.setPos(weightProgress);
        slimmingChart.animateToValue(100);

        // Computed before the login check because the progress summary below also uses it, whether
        // or not the user is logged in.
        int daysBetween = weightManager.daysBetween(weighTime);
        // A logged-out user sees dashes in every field instead of stored values.
        if (appContext.isLoggedIn()) {
            trendText.setText(String.format("%1.1f", bmi));
            // The range depends only on height; when only the weight is known, it is computed for
            // the 170 cm fallback.
            if (currentWeight > 0 || height > 0) {
                weightNoteText.setText(this.formatWeightRange((float) height, 170));
            } else {
                weightNoteText.setText("--");
            }
            initialWeightText.setText(String.format("初始: %1.1f公斤", initialWeight));
            targetWeightText.setText(String.format("目标: %1.1f公斤", targetWeight));
            // An empty weighTime leaves the previous text in place.
            if (!weighTime.equals("")) {
                weighTimeText.setText(weighTime);
            }
            targetWeightValueText.setText(targetWeight + "");
            daysText.setText(String.format("%d", daysBetween));
        } else {
            trendText.setText("--");
            weightNoteText.setText("--");
            initialWeightText.setText("初始: --公斤");
            targetWeightText.setText("目标: --公斤");
            weighTimeText.setText("--");
            targetWeightValueText.setText("--");
            daysText.setText("--");
        }
        //daily meter
        float lost2day = (float) currentWeight - targetWeight;//今日减重
        float lost2target = initialWeight - targetWeight;//目标减重
        // Example: initial 80, target 60 and current 70 give lost2day 10 and lost2target 20, so
        // the row reads 已减掉 10.0 and 天内减去 10.0. A current weight at or below the target, or a
        // negative daysBetween, takes the else branch instead.
        if (lost2day > 0 && daysBetween >= 0) {
            // lost2target minus lost2day equals the initial weight minus the current weight, so
            // its sign shows whether weight has gone down or up since the start.
            if (lost2target - lost2day >= 0) { //已减重
                summaryText4.setText("已减掉");
                weightLossText1.setText(String.format("%1.1f", (lost2target - lost2day)));//已减重
            } else { //已增加
                summaryText4.setText("已增加");
                weightLossText1.setText(String.format("%1.1f", (lost2day - lost2target)));
            }
            if (lost2day >= 0) {
                summaryText6.setText("天内减去");
                weightLossText2.setText(String.format("%1.1f", lost2day));
            } else {
                summaryText6.setText("天内增加");
                weightLossText2.setText(String.format("%1.1f", -lost2day));
            }
            summaryText4.setVisibility(View.VISIBLE);
            summaryText5.setVisibility(View.VISIBLE);
            summaryText6.setVisibility(View.VISIBLE);
            summaryText7.setVisibility(View.VISIBLE);
            daysText.setVisibility(View.VISIBLE);
            weightLossText1.setVisibility(View.VISIBLE);
            weightLossText2.setVisibility(View.VISIBLE);
            // The outcome line is hidden whenever the progress row is shown.
            summaryText8.setVisibility(View.GONE);
        } else {
            summaryText4.setVisibility(View.GONE);
            summaryText5.setVisibility(View.GONE);
            summaryText6.setVisibility(View.GONE);
            summaryText7.setVisibility(View.GONE);
            daysText.setVisibility(View.GONE);
            weightLossText1.setVisibility(View.GONE);
            weightLossText2.setVisibility(View.GONE);
            // Reached when no weight remains above the target or daysBetween is negative. For a
            // weight-gain goal the remaining amount is flipped. A weight of 0 is treated as no data,
            // not as reaching the goal.
            if ((lost2target < 0 ? -lost2day : lost2day) <= 0 && currentWeight > 0) {
                summaryText8.setText("目标已达成!");
                summaryText8.setVisibility(View.VISIBLE);
            } else if (lost2day > 0 && daysBetween < 0) {
                summaryText8.setText("目标未完成!");
                summaryText8.setVisibility(View.VISIBLE);
            } else {
                summaryText8.setVisibility(View.GONE);
            }
        }
        // The bar below works on absolute amounts: a gain goal (target above initial) flips both
        // signs. daily then holds the remaining distance, clamped to the range 0 to lost2target.
        float daily = 0;
        if (lost2target < 0) {
            lost2target = -lost2target;
            lost2day = -lost2day;
        }
        if (lost2day < 0) {
            daily = 0;
        } else {
            daily = lost2day;
        }
        if (daily > lost2target) {
            daily = lost2target;
        }
        // Before layout, getWidth returns 0, so maxBarWidth stays 0 and the bar step is skipped; a
        // later refresh tries again.
        if (maxBarWidth == 0) {
            this.adjustLayout();
        }
        if (maxBarWidth > 0) {
            // The width is the achieved share of the goal: with lost2target 20, daily 10 and
            // maxBarWidth 600, width is 600 × 10 / 20 = 300.
            int width = (int) (maxBarWidth * (lost2target - daily) / lost2target);
            // Capped so the start offset plus the bar never goes past the full measured length.
            if ((lineOffset + width) > maxBarWidth) {
                width = maxBarWidth - lineOffset;
            }
            // With no recorded weight, no bar is drawn.
            if (currentWeight == 0) {
                width = 0;
            }
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) bodyLineImage
                    .getLayoutParams();
            param.width = lineOffset + width;
            bodyLineImage.setLayoutParams(param);

            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) weightBar
                    .getLayoutParams();
            param2.width = width;
            weightBar.setLayoutParams(param2);
            if (appContext.isLoggedIn()) {
                bodyText.setText(String.format("%1.1f", (float) currentWeight));
            } else {
                bodyText.setText("--");
            }


            RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) lineContainer
                    .getLayoutParams();
            // tail is the pixel width of the weight text. The margin below subtracts the same
            // achieved share of it, so the text starts at offset 0 at no progress and its right
            // edge meets the bar end at full progress.
            float tail = bodyText.getPaint().measureText(
                    bodyText.getText().toString());
            RelativeLayout.LayoutParams param4 = (RelativeLayout.LayoutParams) bodyText
                    .getLayoutParams();
            // With no weight, the text stays at margin 0.
            param4.setMargins((currentWeight == 0 ? 0 : width
                            - (int) ((lost2target - daily)
                            / lost2target * tail)), 0, 0,
                    0);
            bodyText.setLayoutParams(param4);
        }
        //other diseased
        for (int i = 0; i < otherTexts.length - 1; i = i + 2) {
            if (i > otherItems.size() - 1) {
                otherLayouts[i].setVisibility(View.GONE);
            } else {
                otherLayouts[i].setVisibility(View.VISIBLE);
                otherTexts[i].setText(otherItems.get(i));
                // When a row has one item, its second slot is hidden and the row's placeholder is
                // shown.
                if ((i + 1) > otherItems.size() - 1) {
                    otherLayouts[i + 1].setVisibility(View.GONE); //其他疾病
                    placeTexts[i / 2].setVisibility(View.VISIBLE); //其他疾病占位

                } else {
                    otherLayouts[i + 1].setVisibility(View.VISIBLE);
                    otherTexts[i + 1].setText(otherItems.get(i + 1));
                    placeTexts[i / 2].setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Reads the bar's start offset and total length from the laid-out views, then sizes the line
     * and image containers from container heights. The line container gets 65% and the image
     * container 70% of showContainer's height.
     */
    public void adjustLayout() {
        // maxBarWidth becomes nonzero once these views have measured widths, which stops
        // refreshView from calling this again.
        lineOffset = this.lineSpace.getWidth();
        maxBarWidth = this.bodyLineImage.getWidth() + this.otherImage.getWidth();
        int totalheight = this.showContainer.getHeight();
        RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) lineContainer
                .getLayoutParams();
        RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) imageContainer
                .getLayoutParams();
        param1.height = (int) (totalheight * 0.65f);
        param2.height = (int) (totalheight * 0.70f);
        param1.setMargins(0, 0, 0, (int) (totalheight * 0.35f));
        param2.setMargins(0, (int) (totalheight * 0.3f), 0, 0);
        lineContainer.setLayoutParams(param1);
        imageContainer.setLayoutParams(param2);

        int basicOffet = this.targetWeightText.getHeight();
        int totalHeight = this.inputContainer.getHeight();
        RelativeLayout.LayoutParams param5 = (RelativeLayout.LayoutParams) lineContainer
                .getLayoutParams();
        RelativeLayout.LayoutParams param6 = (RelativeLayout.LayoutParams) imageContainer
                .getLayoutParams();
        // These calls act on the same params objects as above, and setMargins replaces all four
        // margins, so the earlier margins are overwritten. Example: inputContainer 300 px and
        // targetWeightText 30 px give top margins of (300 − 60)/3 = 80 and (600 − 30)/3 = 190.
        param5.setMargins(0, (totalHeight - basicOffet * 2) / 3, 0, 0);
        param6.setMargins(0, (totalHeight * 2 - basicOffet) / 3, 0, 0);
        lineContainer.setLayoutParams(param5);
        imageContainer.setLayoutParams(param6);
    }

    /**
     * The handler is created before the thread starts; onActivityResult's request-code 3 path
     * reuses it later.
     */
    public void loadData() {
        this.resultHandler = new DayPhysicalHandler(this);
        if (isRefresh == 1) {
            this.fetchPhysicalData("dayphysicallist", 0, this.resultHandler, 2);
        } else {
            this.fetchPhysicalData("dayphysicallist", 0, this.resultHandler, 1);
        }
    }

    /**
     * Each call starts a new DayPhysicalRequestThread with the given mode, endpoint name, id and
     * handler; the callers here pass mode 1 or 2.
     */
    final void fetchPhysicalData(String url, int id,
                                 Handler handler, int mode) {
        DayPhysicalRequestThread thread = new DayPhysicalRequestThread(this, mode, url, id, handler);
        thread.start();
    }

    /**
     * Maps a weight to a fraction from 0 to 1 along the chart. Each segment whose upper bound the
     * weight passes adds its full share values[i]/sum, and the segment containing the weight adds
     * its share scaled linearly within its bounds. A weight of 220 or more gives 1.0, and 0 gives
     * 0.
     */
    public synchronized float getChartFraction(float weight) {
        float sum = 0;
        float[] values = chartValues;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
        }
        if (weight > segmentBounds[segmentBounds.length - 1]) {
            weight = segmentBounds[segmentBounds.length - 1];
        }
        float fraction = 0;
        for (int idx = 1; idx < segmentBounds.length; idx++) {
            if (weight < segmentBounds[idx]) {
                fraction += values[idx - 1] / sum
                        * (weight - segmentBounds[idx - 1])
                        / (segmentBounds[idx] - segmentBounds[idx - 1]);
                break;
            } else {
                fraction += values[idx - 1] / sum;
            }
        }
        return fraction;
    }

    /**
     * Uses the metric BMI formula with height in cm (kg × 10000 / cm²), substituting defaultHeight
     * when the height is 0 or negative. The inverted formula turns each threshold into a weight
     * bound. Example: 65 kg at 170 cm gives BMI 22.5, which is at least 18.5 but below 24, so
     * bmiCategory becomes 1.
     */
    public synchronized void computeBmi(float currentWeight, float currentHeight,
                                        float defaultHeight) {
        if (currentHeight <= 0) {
            // default height
            currentHeight = defaultHeight;
        }
        for (int i = 0; i < bmiThresholds.length; i++) {
            segmentBounds[i + 1] = bmiThresholds[i] * currentHeight
                    * currentHeight / 10000;
        }
        this.bmi = currentWeight * 10000 / (currentHeight * currentHeight);
        // Ends as the count of thresholds reached, from 0 to 3.
        this.bmiCategory = 0;
        for (int i = 0; i < bmiThresholds.length; i++) {
            if (bmi >= bmiThresholds[i]) {
                bmiCategory = i + 1;
            }
        }
    }

    /**
     * Returns the weight range for a BMI between the first two thresholds at the given height,
     * each with one decimal place; 170 cm gives 53.5~69.4.
     */
    public synchronized String formatWeightRange(float heightCm, float defaultHeight) {
        if (heightCm <= 0) {
            heightCm = defaultHeight;
        }

        float minWeight = bmiThresholds[0] * (heightCm * heightCm) / 10000;
        float maxWeight = bmiThresholds[1] * (heightCm * heightCm) / 10000;
        String range = String.format("%1.1f~%1.1f", minWeight, maxWeight);
        return range;
    }

    String bmiLabel = "";

    /**
     * Ignores its arguments and returns the label for the bmiCategory left by the last computeBmi
     * call, clamped to the valid indexes of bmiLabels.
     */
    public synchronized String getBmiLabel(float weight, float height) {
        int idx = bmiCategory;

        if (idx < 0) {
            idx = 0;
        }
        if (idx > (bmiLabels.length - 1)) {
            idx = bmiLabels.length - 1;
        }
        return bmiLabels[idx];
    }

    /**
     * Starts a ReloadThread for this fragment and returns at once.
     */
    public void reloadData() {
        Thread mThread = new ReloadThread(this);
        mThread.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so the analytics page period matches the time the
        // fragment is resumed.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    /**
     * Page name reported to MobclickAgent on resume and on pause.
     */
    private static final String PAGE_NAME = "SlimmingState";
}
