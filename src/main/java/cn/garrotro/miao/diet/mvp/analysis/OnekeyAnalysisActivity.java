/*
 * Shows a diet analysis for the HomeFoodBean passed in the intent extra "data". initView finds the
 * views, creates one record list and AnalysisAdapter per meal type plus a nutrient list, binds the
 * two tip icons and configures both pie charts. initData then fills these: records are grouped by
 * type into six lists, calories are pooled into breakfast, lunch and dinner shares and rated, and
 * the energy shares of carbohydrate, fat and protein are charted and rated. The lists are shared
 * with their adapters and filled in place, so initView must have run before initData.
 */
package cn.garrotro.miao.diet.mvp.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garrotro.miao.baseview.screen.ScreenAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.diet.DietResourceIds.DrawableIds;
import cn.garrotro.miao.diet.DietResourceIds.LayoutIds;
import cn.garrotro.miao.diet.DietResourceIds.StringIds;
import cn.garrotro.miao.diet.DietResourceIds.ViewIds;
import cn.garrotro.data.entity.home.DietBean;
import cn.garrotro.data.entity.home.HomeFoodBean;
import cn.garrotro.data.entity.home.NutrimentinDietBean;
import cn.garrotro.miao.diet.widget.MpieChart;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 一键分析页面
 */
public class OnekeyAnalysisActivity extends MiaoActivity {
    private ScrollView contentScroll;
    private MpieChart mealChart;//三餐评价饼图
    private MpieChart nutrimentChart;//混排营养摄入评价图
    /**
     * Each meal list below is created in initView and handed to its AnalysisAdapter;
     * loadMealRecords fills them in place.
     */
    private ArrayList<DietBean.RecordsBean> breakfastRecords; //早餐摄入数据
    private ListView breakfastList;//早餐摄入列表
    private AnalysisAdapter breakfastAdapter;
    private AnalysisAdapter lunchAdapter;
    private ArrayList<DietBean.RecordsBean> lunchRecords; //午餐摄入数据
    private ArrayList<DietBean.RecordsBean> dinnerRecords;//晚餐摄入数据
    private ListView lunchList;//午餐摄入列表
    private ListView dinnerList;//晚餐摄入列表
    private AnalysisAdapter dinnerAdapter;
    private ArrayList<DietBean.RecordsBean> hightTeaRecords;//午点摄入数据
    private ListView hightTeaList;//午点摄入列表
    private AnalysisAdapter hightTeaAdapter;
    /**
     * Nutrient rows wrapped by nutrimentAdapter, filled by loadNutrimentItems.
     */
    private ArrayList<NutrimentinDietBean> nutrimentItems;//营养素摄入数据
    private NutrimentAdapter nutrimentAdapter;
    private ArrayList<DietBean.RecordsBean> breakfastAddonRecords; // 早点摄入数据
    private ListView breakfastAddonList;//早点摄入列表
    private AnalysisAdapter breakfastAddonAdapter;
    private ListView dinnerAddonList;//晚点摄入列表
    private AnalysisAdapter dinnerAddonAdapter;
    private ArrayList<DietBean.RecordsBean> dinnerAddonRecords;// 晚点摄入数据
    /**
     * Day summary from the "data" extra; the totals, diet list, sex, recommended intake and
     * nutrient elements read by every fill step come from it.
     */
    private HomeFoodBean homeFood;

    /**
     * Runs the four fill steps on views and lists that initView creates. Each step only reads
     * homeFood and writes its own views, so their order among themselves does not matter.
     */
    @Override
    public void initData() {
        // getSerializableExtra returns null when the extra is absent, and every following step
        // dereferences homeFood, so callers must supply it.
        homeFood = (HomeFoodBean) getIntent().getSerializableExtra("data");
        //加载摄入的饮食记录
        loadMealRecords();
        //更新三餐评价的百分比
        updateMealRatios();
        // 更新营养素评价知识图
        updateNutrimentRatios();
        //加载营养元素摄入情况
        loadNutrimentItems();
    }

    /**
     * 更新营养素摄入评价图
     */
    private void updateNutrimentRatios() {
        // Total energy from the three macronutrients, weighting grams by 4 for carbohydrate, 9 for
        // fat and 4 for protein. Example: 50 g carbohydrate, 20 g fat and 30 g protein give 200 +
        // 180 + 120 = 500.
        double recommend_intake = homeFood.getCarbohydrate_total() * 4 + homeFood.getFat_total() * 9 + homeFood.getProtein_total() * 4;
        // With no macronutrients the shares would divide by zero, so the chart and all three
        // ratings are left untouched.
        if (recommend_intake == 0) return;
        // Each share is its energy over the total, in percent. The example gives carbohydrate 40,
        // fat 36 (20 × 900 / 500) and protein 24. These unrounded values drive the ratings below.
        double carbohydratePercent = ((homeFood.getCarbohydrate_total() * 4) * 100) / recommend_intake;
        double fatPercent = (homeFood.getFat_total() * 900) / recommend_intake;
        double protiensPercent = ((homeFood.getProtein_total() * 4) * 100) / recommend_intake;
        //此处格式化数据，保留一位小数位
        String carbohydrateText = String.format(Locale.US, "%.1f", carbohydratePercent);
        String proteinText = String.format(Locale.US, "%.1f", protiensPercent);
        // Locale.US keeps a dot as the decimal separator so Float.valueOf can parse the text back;
        // under a comma locale the parse would throw.
        float carbohydrateRatio = Float.valueOf(carbohydrateText);
        float proteinRatio = Float.valueOf(proteinText);
        // Fat is taken as the remainder of the rounded carbohydrate and protein shares, so the
        // three slices add up to 100. Example: 33.3 and 33.3 leave 33.4 for fat, even though fat's
        // own share would round to 33.3.
        float fatRatio = 100 - carbohydrateRatio - proteinRatio;
        // Formatting the float remainder to one decimal again drops any float noise left by the
        // subtraction.
        String fatText = String.format(Locale.US, "%.1f", fatRatio);
        //使用四舍五入的结果
        double[] ratioValues = new double[]{
                Double.valueOf(proteinText),
                Double.valueOf(carbohydrateText),
                Double.valueOf(fatText)
        };
        // The array order protein, carbohydrate, fat fixes each slice's x-index and picks its
        // colour below.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < ratioValues.length; i++) {
            // A zero share gets no entry, label or colour, so the colours list keeps the same
            // length and order as the entries. The x-index keeps the array position, so a skipped
            // slice leaves a gap in the indices instead of renumbering them.
            if (ratioValues[i] != 0) {
                yVals.add(new Entry((float) ratioValues[i], i));
                //不需要显示维度 多以直接空字符串
                xVals.add("");
                if (i == 0) colors.add(0xffe1defd);//蛋白质
                if (i == 1) colors.add(0xffb4a1ec);//碳水化合物
                if (i == 2) colors.add(0xff987de6);//脂肪
            }
        }
        PieDataSet pieDataSet = new PieDataSet(yVals, "");
        pieDataSet.setColors(colors);
        // One empty label per entry keeps the x-value list as long as the entry list.
        PieData pieData = new PieData(xVals, pieDataSet);
        nutrimentChart.setData(pieData);
        nutrimentChart.invalidate();
        nutrimentChart.getLegend().setPosition(Legend.LegendPosition.NONE);
        //碳水化合物
        carbohydrateCountText.setText(homeFood.getCarbohydrate_total() + "克");
        // Carbohydrate reads 偏低 below 50 %, 偏高 above 65 %, and 合适 from 50 to 65 inclusive; the
        // example's 40 % reads 偏低.
        if (carbohydratePercent < 50) {
            carbohydrateArrowText.setText("偏低");
            carbohydrateArrowImage.setImageResource(DrawableIds.diet_ic_piandi);
        } else if (carbohydratePercent > 65) {
            carbohydrateArrowText.setText("偏高");
            carbohydrateArrowImage.setImageResource(DrawableIds.diet_ic_piangao);
        } else {
            carbohydrateArrowText.setText("合适");
            carbohydrateArrowImage.setImageResource(DrawableIds.diet_ic_shihe);
        }
        //脂肪
        fatCountText.setText(homeFood.getFat_total() + "克");
        // Fat uses a 20 to 30 % band with both boundaries counted as 合适; the example's 36 % reads
        // 偏高.
        if (fatPercent < 20) {
            fatArrowText.setText("偏低");
            fatArrowImage.setImageResource(DrawableIds.diet_ic_piandi);
        } else if (fatPercent > 30) {
            fatArrowText.setText("偏高");
            fatArrowImage.setImageResource(DrawableIds.diet_ic_piangao);
        } else {
            fatArrowText.setText("合适");
            fatArrowImage.setImageResource(DrawableIds.diet_ic_shihe);
        }
        // 蛋白质
        proteinCountText.setText(homeFood.getProtein_total() + "克");
        // Protein has no fixed band. Its threshold is base divided by the recommended intake,
        // where sex 1 selects 26000 and any other value 22000. Example: sex 1 and intake 2000 give
        // 13, so the example's 24 % reads 偏高.
        double recommentIntake = homeFood.getRecomment_intake();
        int sex = homeFood.getSex();
        double base = sex == 1 ? 26000 : 22000;
        double standard = base / recommentIntake;
        if (protiensPercent > standard) {
            proteinArrowText.setText("偏高");
            proteinArrowImage.setImageResource(DrawableIds.diet_ic_piangao);
        } else if (protiensPercent < standard) {
            proteinArrowText.setText("偏低");
            proteinArrowImage.setImageResource(DrawableIds.diet_ic_piandi);
        } else {
            proteinArrowText.setText("合适");
            proteinArrowImage.setImageResource(DrawableIds.diet_ic_shihe);
        }
    }

    /**
     * 更新三餐评价百分比
     */
    private void updateMealRatios() {
        // Pools each meal group's calories and rates its share of the day. A null diet list leaves
        // the three ratings and the chart unchanged.
        List<DietBean> diets = homeFood.getDiet();
        if (diets == null) return;
        double bfs_calorise = 0.0;//早餐计算的卡路里结果
        double lunch_calorise = 0.0;//午餐计算的卡路里结果
        double dinner_calorise = 0.0;//晚餐计算的卡路里结果
        for (int i = 0; i < diets.size(); i++) {
            DietBean dietBean = diets.get(i);
            int type = dietBean.getType();
            ArrayList<DietBean.RecordsBean> records = dietBean.getRecords();
            // Entries with no records are skipped even if they carry a calorie value, so only
            // meals that list food count toward the shares.
            if (records == null || records.size() <= 0) continue;
            // Types 1 and 4 are pooled into breakfast, 2 and 5 into lunch, and 3 and 6 into
            // dinner, matching the lists loadMealRecords fills; any other type is ignored.
            if (type == 1 || type == 4) bfs_calorise += dietBean.getCalory();
            if (type == 3 || type == 6) dinner_calorise += dietBean.getCalory();
            if (type == 2 || type == 5) lunch_calorise += dietBean.getCalory();
        }
        double total = bfs_calorise + lunch_calorise + dinner_calorise;
        // With nothing recorded the shares would divide by zero, so the method stops before
        // touching any view.
        if (total == 0) return;
        // Example: breakfast, lunch and dinner calories of 500, 800 and 700 give shares of 25 %,
        // 40 % and 35 %.
        double bfsPercent = (bfs_calorise * 100) / total;
        // Breakfast is 合适 from 25 to 30 % inclusive, so the example's 25 % reads 合适.
        if (bfsPercent > 30) {
            breakfastArrowText.setText("偏高");
            breakfastArrowImage.setImageResource(DrawableIds.diet_ic_piangao);
        } else if (bfsPercent < 25) {
            breakfastArrowText.setText("偏低");
            breakfastArrowImage.setImageResource(DrawableIds.diet_ic_piandi);
        } else {
            breakfastArrowText.setText("合适");
            breakfastArrowImage.setImageResource(DrawableIds.diet_ic_shihe);
        }
        // This format call uses the default locale; the text is only displayed here, never parsed
        // back as in the nutrient chart.
        breakfastPercentText.setText(String.format("%.1f", bfsPercent) + "%");
        double lunchPercent = (lunch_calorise * 100) / total;
        // Lunch and dinner share the 30 to 40 % band with inclusive boundaries; the example's 40 %
        // and 35 % both read 合适.
        if (lunchPercent > 40) {
            lunchArrowText.setText("偏高");
            lunchArrowImage.setImageResource(DrawableIds.diet_ic_piangao);
        } else if (lunchPercent < 30) {
            lunchArrowText.setText("偏低");
            lunchArrowImage.setImageResource(DrawableIds.diet_ic_piandi);
        } else {
            lunchArrowText.setText("合适");
            lunchArrowImage.setImageResource(DrawableIds.diet_ic_shihe);
        }
        lunchPercentText.setText(String.format("%.1f", lunchPercent) + "%");
        double dinnerPercent = (dinner_calorise * 100) / total;
        if (dinnerPercent > 40) {
            dinnerArrowText.setText("偏高");
            dinnerArrowImage.setImageResource(DrawableIds.diet_ic_piangao);
        } else if (dinnerPercent < 30) {
            dinnerArrowText.setText("偏低");
            dinnerArrowImage.setImageResource(DrawableIds.diet_ic_piandi);
        } else {
            dinnerArrowText.setText("合适");
            dinnerArrowImage.setImageResource(DrawableIds.diet_ic_shihe);
        }
        dinnerPercentText.setText(String.format("%.1f", dinnerPercent) + "%");
        // Here the slices take the unrounded shares, in breakfast, lunch, dinner order, which also
        // fixes their colours below.
        double[] ratioValues = new double[]{
                bfsPercent,
                lunchPercent,
                dinnerPercent
        };
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < ratioValues.length; i++) {
            // As in the nutrient chart, a zero share adds no entry, label or colour, so the
            // colours stay aligned with the entries.
            if (ratioValues[i] != 0) {
                yVals.add(new Entry((float) ratioValues[i], i));
                //不需要显示维度 多以直接空字符串
                xVals.add("");
                if (i == 0) colors.add(0xffe1defd);//早餐颜色
                if (i == 1) colors.add(0xffb4a1ec);//午餐颜色
                if (i == 2) colors.add(0xff987de6);//晚餐颜色
            }
        }
        PieDataSet pieDataSet = new PieDataSet(yVals, "");
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(xVals, pieDataSet);
        mealChart.setData(pieData);
        mealChart.invalidate();
        mealChart.getLegend().setPosition(Legend.LegendPosition.NONE);
    }

    /**
     * 加载摄入的饮食记录
     */
    private void loadMealRecords() {
        // Every section is first made visible and then hidden below if its list stays empty. If
        // getDiet returns null, the method returns early and all six sections stay visible and
        // empty.
        breakfastLayout.setVisibility(View.VISIBLE);
        breakfastList.setVisibility(View.VISIBLE);
        breakfastAddonLayout.setVisibility(View.VISIBLE);
        breakfastAddonList.setVisibility(View.VISIBLE);
        lunchLayout.setVisibility(View.VISIBLE);
        lunchList.setVisibility(View.VISIBLE);
        hightTeaLayout.setVisibility(View.VISIBLE);
        hightTeaList.setVisibility(View.VISIBLE);
        dinnerLayout.setVisibility(View.VISIBLE);
        dinnerList.setVisibility(View.VISIBLE);
        dinnerAddonLayout.setVisibility(View.VISIBLE);
        dinnerAddonList.setVisibility(View.VISIBLE);
        List<DietBean> diets = homeFood.getDiet();
        if (diets == null) return;
        // Records are appended, not replaced: each call adds to what the lists already hold, and
        // several entries of one type merge into one list.
        for (int i = 0; i < diets.size(); i++) {
            DietBean dietBean = diets.get(i);
            int type = dietBean.getType();
            ArrayList<DietBean.RecordsBean> records = dietBean.getRecords();
            if (records == null || records.size() <= 0) continue;
            // Type 1 fills breakfast, 2 lunch, 3 dinner, 4 the breakfast add-on, 5 high tea and 6
            // the dinner add-on; other types are dropped.
            if (type == 1) {
                breakfastRecords.addAll(records);
                // The adapter was built around this same list object in initView, so notifying it
                // is enough to show the added rows.
                breakfastAdapter.notifyDataSetChanged();
            }
            if (type == 2) {
                lunchRecords.addAll(records);
                lunchAdapter.notifyDataSetChanged();
            }
            if (type == 3) {
                dinnerRecords.addAll(records);
                dinnerAdapter.notifyDataSetChanged();
            }
            if (type == 4) {
                breakfastAddonRecords.addAll(records);
                breakfastAddonAdapter.notifyDataSetChanged();
            }
            if (type == 5) {
                hightTeaRecords.addAll(records);
                hightTeaAdapter.notifyDataSetChanged();
            }
            if (type == 6) {
                dinnerAddonRecords.addAll(records);
                dinnerAddonAdapter.notifyDataSetChanged();
            }
        }
        // A section header and its list are hidden together, and only when nothing of that type
        // was added.
        if (breakfastRecords.size() == 0) {
            breakfastLayout.setVisibility(View.GONE);
            breakfastList.setVisibility(View.GONE);
        }
        if (breakfastAddonRecords.size() == 0) {
            breakfastAddonLayout.setVisibility(View.GONE);
            breakfastAddonList.setVisibility(View.GONE);
        }
        if (lunchRecords.size() == 0) {
            lunchLayout.setVisibility(View.GONE);
            lunchList.setVisibility(View.GONE);
        }
        if (hightTeaRecords.size() == 0) {
            hightTeaLayout.setVisibility(View.GONE);
            hightTeaList.setVisibility(View.GONE);
        }
        if (dinnerRecords.size() == 0) {
            dinnerLayout.setVisibility(View.GONE);
            dinnerList.setVisibility(View.GONE);
        }
        if (dinnerAddonRecords.size() == 0) {
            dinnerAddonLayout.setVisibility(View.GONE);
            dinnerAddonList.setVisibility(View.GONE);
        }
    }

    /**
     * The views below are assigned only in initView and are written by the rating and visibility
     * code.
     */
    private ImageView calorieTipImage;
    private TextView breakfastPercentText;
    private ImageView breakfastArrowImage;
    private TextView breakfastArrowText;
    private TextView lunchPercentText;
    private ImageView lunchArrowImage;
    private TextView lunchArrowText;
    private TextView dinnerPercentText;
    private ImageView dinnerArrowImage;
    private TextView dinnerArrowText;
    private ImageView nutrimentTipImage;
    private TextView proteinCountText;
    private ImageView proteinArrowImage;
    private TextView proteinArrowText;
    private TextView carbohydrateCountText;
    private ImageView carbohydrateArrowImage;
    private TextView carbohydrateArrowText;
    private TextView fatCountText;
    private ImageView fatArrowImage;
    private TextView fatArrowText;
    private View breakfastLayout;
    private View breakfastAddonLayout;
    private View lunchLayout;
    private View hightTeaLayout;
    private View dinnerLayout;
    private View dinnerAddonLayout;

    /**
     * 注册监听器
     */
    private void bindClickListeners() {
        /**
         * 卡路里评价知识点
         */
        calorieTipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a statistics event, then opens the calorie-ratio page by passing its URL
                // under the "url" extra to the "AllH5V" route.
                StatisticsUtil.statisticsOnEvent(OnekeyAnalysisActivity.this,getString(StringIds.meals_knowledge),"点击一键分析页面中三餐热量比例知识按钮(小问号)");
                Intent intent = new Intent();
                String url = H5Urls.getONE_KEY_CALORY();
                intent.putExtra("url", url);
                ModuleJumpUtil_New.toJump(OnekeyAnalysisActivity.this, "AllH5V", intent, false);
            }
        });
        /**
         * 营养素摄入评价显示知识
         */
        nutrimentTipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the calorie tip, with the nutrient knowledge event and URL.
                StatisticsUtil.statisticsOnEvent(OnekeyAnalysisActivity.this,getString(StringIds.nuriment_konwledge),"点击一键分析页面中营养素供能比例知识按钮(小问号)");
                Intent intent = new Intent();
                String url = H5Urls.getONE_KEY_NUTRIMENT();
                intent.putExtra("url", url);
                ModuleJumpUtil_New.toJump(OnekeyAnalysisActivity.this, "AllH5V", intent, false);
            }
        });
    }

    /**
     * 加载营养素摄入情况
     */
    private void loadNutrimentItems() {
        // getElements must not return null, because ArrayList.addAll throws on null. Like the meal
        // lists, each call appends again.
        nutrimentItems.addAll(homeFood.getElements());
        nutrimentAdapter.notifyDataSetChanged();
    }

    /**
     * The header back action logs the same event as the system back key, then closes the page.
     */
    @Override
    public void backClick(View view) {
        StatisticsUtil.statisticsOnEvent(this,getString(StringIds.onekey_back),"点击一键分析页面的返回按钮");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsUtil.statisticsOnEvent(this,getString(StringIds.onekey_back),"点击一键分析页面的返回按钮");
    }

    @Override
    public int getContentViewName() {
        return LayoutIds.diet_activity_onekey_analysis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The second adapt call needs contentScroll, which only initView assigns; it would get
        // null if initView had not run by then.
        ScreenAdapter.adapt(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
        ScreenAdapter.adapt(contentScroll);
    }

    @Override
    public void initView() {
        // Finds every view the rating and list code writes to; the ids must exist in the layout
        // returned by getContentViewName.
        setStatusBarBackgroundColor(0xffffffff);
        breakfastLayout = findViewById(ViewIds.ll_breakfirst);
        breakfastAddonLayout = findViewById(ViewIds.ll_breakfirst_addon);
        lunchLayout = findViewById(ViewIds.ll_lunch);
        hightTeaLayout = findViewById(ViewIds.ll_hightea);
        dinnerLayout = findViewById(ViewIds.ll_dinner);
        dinnerAddonLayout = findViewById(ViewIds.ll_dinner_addon);
        nutrimentTipImage = (ImageView) findViewById(ViewIds.im_tips_nutriment);
        proteinCountText = (TextView) findViewById(ViewIds.tv_protein_count);
        proteinArrowImage = (ImageView) findViewById(ViewIds.im_protein_arrow);
        proteinArrowText = (TextView) findViewById(ViewIds.tv_protein_arrow_text);
        carbohydrateCountText = (TextView) findViewById(ViewIds.tv_carbohyrate_count);
        carbohydrateArrowImage = (ImageView) findViewById(ViewIds.im_cabohydrate_arrow);
        carbohydrateArrowText = (TextView) findViewById(ViewIds.tv_cabohydrate_arrow_text);
        fatCountText = (TextView) findViewById(ViewIds.tv_fat_count);
        fatArrowImage = (ImageView) findViewById(ViewIds.im_fat_arrow);
        fatArrowText = (TextView) findViewById(ViewIds.tv_fat_arrow_text);
        calorieTipImage = (ImageView) findViewById(ViewIds.im_tips_calorie);
        breakfastPercentText = (TextView) findViewById(ViewIds.tv_breackfirst_percent);
        breakfastArrowImage = (ImageView) findViewById(ViewIds.im_breakfirst_arrow);
        breakfastArrowText = (TextView) findViewById(ViewIds.tv_breackfirst_arrow_text);
        lunchPercentText = (TextView) findViewById(ViewIds.tv_lunch_percent);
        lunchArrowImage = (ImageView) findViewById(ViewIds.im_lunch_arrow);
        lunchArrowText = (TextView) findViewById(ViewIds.tv_lunch_arrow_text);
        dinnerPercentText = (TextView) findViewById(ViewIds.tv_dinner_percent);
        dinnerArrowImage = (ImageView) findViewById(ViewIds.im_dinner_arrow);
        dinnerArrowText = (TextView) findViewById(ViewIds.tv_dinner_arrow_text);
        setHeaderTitleName("饮食分析");
        contentScroll = (ScrollView) findViewById(ViewIds.scrolledcontent);
        mealChart = (MpieChart) findViewById(ViewIds.chart_meal);
        nutrimentChart = (MpieChart) findViewById(ViewIds.chart_nutriment);
        breakfastList = (ListView) findViewById(ViewIds.listview_breakfirst);
        // Each list is created before the adapter that wraps it, and later fills change that same
        // object. Swapping in a new list would detach it from its adapter.
        breakfastRecords = new ArrayList<>();
        // All six meal adapters share one row layout and differ only in the list they show.
        breakfastAdapter = new AnalysisAdapter(this, breakfastRecords, LayoutIds.diet_item_analysis_income_1);
        breakfastList.setAdapter(breakfastAdapter);
        breakfastAddonList = (ListView) findViewById(ViewIds.listview_breakfirst_addon);
        breakfastAddonRecords = new ArrayList<>();
        breakfastAddonAdapter = new AnalysisAdapter(this, breakfastAddonRecords, LayoutIds.diet_item_analysis_income_1);
        breakfastAddonList.setAdapter(breakfastAddonAdapter);
        lunchList = (ListView) findViewById(ViewIds.listview_lunch);
        lunchRecords = new ArrayList<>();
        lunchAdapter = new AnalysisAdapter(this, lunchRecords, LayoutIds.diet_item_analysis_income_1);
        lunchList.setAdapter(lunchAdapter);
        dinnerAddonList = (ListView) findViewById(ViewIds.listview_dinner_addon);
        dinnerAddonRecords = new ArrayList<>();
        dinnerAddonAdapter = new AnalysisAdapter(this, dinnerAddonRecords, LayoutIds.diet_item_analysis_income_1);
        dinnerAddonList.setAdapter(dinnerAddonAdapter);
        dinnerList = (ListView) findViewById(ViewIds.listview_dinner);
        dinnerRecords = new ArrayList<>();
        dinnerAdapter = new AnalysisAdapter(this, dinnerRecords, LayoutIds.diet_item_analysis_income_1);
        dinnerList.setAdapter(dinnerAdapter);
        hightTeaList = (ListView) findViewById(ViewIds.listview_hightea);
        hightTeaRecords = new ArrayList<>();
        hightTeaAdapter = new AnalysisAdapter(this, hightTeaRecords, LayoutIds.diet_item_analysis_income_1);
        hightTeaList.setAdapter(hightTeaAdapter);
        nutrimentList = (ListView) findViewById(ViewIds.listview_nutriment);
        nutrimentItems = new ArrayList<>();
        nutrimentAdapter = new NutrimentAdapter(this, nutrimentItems, LayoutIds.diet_item_nutriment_list);
        nutrimentList.setAdapter(nutrimentAdapter);
        // Listeners and chart setup come last, after the tip images and charts have been found.
        bindClickListeners();
        configureCharts();
    }

    /**
     * Both pie charts get the same setup apart from their offsets: no touch or click, no hole,
     * centre text or description, rotation 0, a 1500 ms animation on both axes, and values drawn
     * with one decimal.
     */
    private void configureCharts() {
        //三餐热量比例展示饼图 START
        mealChart.setOffsets(80 * 3, 80 * 3, 80 * 3, 80 * 3);
        mealChart.setClickable(false);
        mealChart.setDrawYValues(false);
        mealChart.setDrawXValues(false);
        mealChart.setDrawCenterText(false);
        mealChart.setValueTextSize(12);
        mealChart.setValueTextColor(0xff535353);
        //饼图是否可触摸
        mealChart.setTouchEnabled(false);
        mealChart.setDrawHoleEnabled(false);
        //描述不显示
        mealChart.setDescription("");
        //饼图默认的旋转角度
        mealChart.setRotationAngle(0.0f);
        //饼图是否使用百分比格式的数据
        mealChart.setUsePercentValues(true);
        // This later setDrawYValues(true) call is the one that stays in effect, so slice values
        // are drawn.
        mealChart.setDrawYValues(true);
        mealChart.animateXY(1500, 1500);
        // The formatter prints every drawn value with one decimal, in the default locale.
        mealChart.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%.1f", value);
            }
        });
        //三餐热量比例展示饼图 END
        //营养元素摄入饼图 START
        nutrimentChart.setOffsets(24, 24, 24, 24);
        nutrimentChart.setClickable(false);
        nutrimentChart.setDrawYValues(false);
        nutrimentChart.setDrawXValues(false);
        nutrimentChart.setDrawCenterText(false);
        nutrimentChart.setValueTextSize(12);
        nutrimentChart.setValueTextColor(0xff535353);
        //饼图是否可触摸
        nutrimentChart.setTouchEnabled(false);
        nutrimentChart.setDrawHoleEnabled(false);
        //描述不显示
        nutrimentChart.setDescription("");
        //饼图默认的旋转角度
        nutrimentChart.setRotationAngle(0.0f);
        //饼图是否使用百分比格式的数据
        nutrimentChart.setUsePercentValues(true);
        nutrimentChart.setDrawYValues(true);
        nutrimentChart.animateXY(1500, 1500);
        nutrimentChart.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%.1f", value);
            }
        });
        //营养元素摄入饼图 END
    }

    /**
     * Nutrient list view, set in initView and paired with nutrimentAdapter.
     */
    private ListView nutrimentList;

    @Override
    protected void onResume() {
        // The page tag is assigned before super.onResume, so it is already in place when the
        // inherited onResume runs.
        statistisTag = "一键分析页面";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
