/*
 * Shows one food's detail screen: it reads the food name and caller context from the launching
 * intent, asks FoodPresnet to load that food, and fills the header image, calorie figure, tags,
 * effects, macronutrient pie chart and advice list when onFoodDetailBack delivers the data.
 * initData touches btnRecord, so it relies on initView having bound the views first. The loaded
 * foodMsg and nutritionList are kept in fields so the two buttons can later open the nutrient list
 * or start the add-food screen. A matching result from the add-food screen closes this activity.
 */
package cn.garrotro.miao.diet.mvp.fooddetail;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garrotro.miao.diet.bean.addfood.UnitBean;
import cn.garrotro.data.entity.diet.FoodMsgBean;
import cn.garrotro.data.entity.foodsearch.FSNormalBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.business.usercenter.widget.MScrollView;
import cn.garrotro.miao.baseview.pulltorefresh.ScrollUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.diet.mvp.addfood.DietAddFoodActivity;
import cn.garrotro.miao.diet.mvp.fooddetail.adapter.FoodAdviseAdapter;
import cn.garrotro.miao.diet.mvp.fooddetail.adapter.FoodTagAdapter;
import cn.garrotro.miao.diet.mvp.foodrecognition.OsUrlBean;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.main.health.fragment.module.DietContent;
import cn.garrotro.miao.utils.CommonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc  食物详情
 **/

@Route(path = "/fooddetail/FoodDetailActivity")
public class FoodDetailActivity extends MiaoActivity implements IFoodContract.IFoodView{


    /**
     * Used both as the request code for the add-food screen and as the result code that screen
     * must return for this activity to finish.
     */
    public static final int REQUEST_CODE = 100;
    @BindView(R.id.ll_tag)
    TagFlowLayout mFoodTag;
    @BindView(R.id.pc_chart)
    PieChart mPcChart;
    @BindView(R.id.rv_advise)
    RecyclerView mRvAdvise;
    @BindView(R.id.iv_header)
    ImageView mIvHead;
    @BindView(R.id.tv_effect)
    TextView mEffect;
    @BindView(R.id.ll_effect)
    LinearLayout mLEffect;
    @BindView(R.id.tv_carbohydrate)
    TextView mTvCarbohydrate;
    @BindView(R.id.tv_carbohydrate_weight)
    TextView mTvCarbohydrateWeight;
    @BindView(R.id.tv_protein)
    TextView mTvProtein;
    @BindView(R.id.tv_protein_weight)
    TextView mTvProteinWeight;
    @BindView(R.id.tv_fat)
    TextView mTvFat;
    @BindView(R.id.tv_fat_weight)
    TextView mTvFatWeight;
    @BindView(R.id.btn_more)
    Button btnMore;
    @BindView(R.id.btn_record)
    Button btnRecord;
    @BindView(cn.garrotro.miao.mlib.R.id.tv_kcal)
    TextView tvKcal;

    @BindView(com.lihang.R.id.scrollView)
    MScrollView mScrollView;

    /**
     * Created in initData and null until then, which is why onDestroy checks it before unbinding.
     */
    private FoodPresnet presenter;
    /**
     * Backs adviseAdapter, which is built over this same instance, so onFoodDetailBack refills it
     * in place instead of replacing it.
     */
    private List<FoodMsgBean.CrowdTaboosBean> crowdTaboos = new ArrayList<>();
    private FoodAdviseAdapter adviseAdapter;
    /**
     * Stays null until onFoodDetailBack runs, so a btn_more tap before the data loads does
     * nothing.
     */
    private FoodMsgBean.NutritionListBean nutritionList;

    /**
     * Last loaded food; the record button needs it later to build the add-food bean.
     */
    private FoodMsgBean foodMsg;
    /**
     * Optional meal tag and source, passed on to DietAddFoodActivity only when non-empty.
     */
    private String mealTag;
    private String from;

    @Override
    public int getContentViewName() {
        return R.layout.diet_food_detail;
    }

    /**
     * Updated by the FROM_HEALTH_DATA event; when true, the record button opens the meal detail
     * route instead of the add-food screen.
     */
    private Boolean fromHealthData = false;


    @Override
    public void initData() {
        Intent intent = getIntent();
        if(null != intent){
            String foodName = intent.getStringExtra("foodName");
            mealTag = intent.getStringExtra(DietAddFoodActivity.MEAL_TAG);
            from = intent.getStringExtra("from");
            // Entries opened from a recommendation get no record button at all.
            boolean fromRecommed = intent.getBooleanExtra("fromRecommend",false);
            if(fromRecommed){
                btnRecord.setVisibility(View.GONE);
            }else {
                btnRecord.setVisibility(View.VISIBLE);
            }
            // A caller-supplied image; when present, it replaces the food's own image in the
            // add-food bean and selectType becomes 2.
            imgUrl = intent.getStringExtra("imgUrl");
            // The title uses the name from the intent, not the name in the loaded data.
            titleBarView.setTitleText(foodName);
            presenter = new FoodPresnet(FoodDetailActivity.this);
            // The result comes back asynchronously through onFoodDetailBack.
            presenter.getFoodDetail(foodName);
        }
    }


    @Override
    public void initView() {
        statusBarTheme = 1;
        ButterKnife.bind(this);
        // The title bar starts transparent with no divider; the scroll listener below fades it in.
        titleBarView.setBackgroundResource(0);
        titleBarView.setDividerHeight(0);
        titleBarView.setTitleText("");
        // 加载字体
        CommonUtils.settingCommonNumberFonts(context,tvKcal);
        CommonUtils.settingCommonNumberFonts(context,mTvFat);
        CommonUtils.settingCommonNumberFonts(context,mTvProtein);
        CommonUtils.settingCommonNumberFonts(context,mTvCarbohydrate);
        mPcChart.setDrawMarkerViews(false);
        mPcChart.setHoleRadius(70f);
        mPcChart.setTouchEnabled(false);
        mPcChart.setDrawMarkerViews(false);
        mPcChart.setDescription(new Description());
//关闭Legend
        Legend legend = mPcChart.getLegend();
        legend.setEnabled(false);
        mPcChart.setDrawSliceText(false);
// 添加数组
        ArrayList<PieEntry> entries1 = new ArrayList<PieEntry>();
        entries1.add(new PieEntry(100, 1));
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#eeeeee"));
        ArrayList<String> titles = new ArrayList<>();
        titles.add(0, "");
        PieDataSet dataSet = new PieDataSet(entries1, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(5);
        PieData pieData = new PieData(dataSet);
        mPcChart.setData(pieData);
        mPcChart.invalidate();


        // Vertical scrolling is turned off on the advice list, so the list does not scroll by
        // itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        btnMore.setOnClickListener(this);
        btnRecord.setOnClickListener(this);
        mRvAdvise.setLayoutManager(linearLayoutManager);
        adviseAdapter = new FoodAdviseAdapter(crowdTaboos);
        mRvAdvise.setAdapter(adviseAdapter);

        mScrollView.setOnScrollListener(scrollY -> {
    /* scrollY 为当前scrollY */
            float ratio = Math.min(1, (float)scrollY/(mIvHead.getHeight() ));
            if (ratio == 1) {
                titleBarView.setDivider(getResources().getDrawable(R.mipmap.psychic_divide_line));
                titleBarView.setDividerHeight(DensityUtil.dip2px(context,2f));
            } else {
                titleBarView.setDividerHeight(0);
                titleBarView.setDivider(null);
            }
            int baseColor = Color.WHITE;
            int rgb = ScrollUtils.getColorWithAlpha( ratio, baseColor);
            titleBarView.setBackgroundColor(rgb);
            setStatusBarBackgroundColor(rgb);
        });

        // Sets the label from the current field value first; the observer below sets it again
        // whenever a value arrives on FROM_HEALTH_DATA.
        if(fromHealthData){
            btnRecord.setText("全部食物");
        }else {
            btnRecord.setText("记录食物");
        }
        // The observer is tied to this activity, and its lambda parameter shadows the field, hence
        // the explicit this.
        LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA, Boolean.class).observeSticky(this, fromHealthData -> {
            this.fromHealthData = fromHealthData;
            if(fromHealthData){
                btnRecord.setText("全部食物");
            }else {
                btnRecord.setText("记录食物");
            }
        });
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void setPresenter(IFoodContract.IFoodPresenter iFoodPresenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the add-food screen returns REQUEST_CODE as its result code; a cancel
        // or any other code keeps this screen open.
        if (requestCode == REQUEST_CODE && resultCode == REQUEST_CODE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the pending detail request so its callback does not reach a destroyed activity.
        if (null != presenter) {
            presenter.unBind();
        }
    }

    @Override
    public void onFoodDetailBack(FoodMsgBean foodMsg) {
        // A null reply leaves the screen unchanged.
        if (null != foodMsg) {
            this.foodMsg = foodMsg;
            tvKcal.setText(foodMsg.getKilocaloriePer100g());
            ImageLoader.with(context)
                    .url(foodMsg.getImageUrl())
                    .placeHolder(R.mipmap.healthy_banner_default_bg)
                    .into(mIvHead);
            String foodTags = foodMsg.getFoodTags();
            List<String> taglist;
            String tags;
            // foodTags is a JSON-like string array: ["a","b"] is stripped to a,b and then split
            // into the list [a, b].
            if (null != foodTags) {
                tags = foodTags.replace("[", "").replace("]", "").replace("\"", "");
                taglist = Arrays.asList(tags.split(","));
            } else {
                tags = null;
                taglist = new ArrayList<>();
            }
            FoodTagAdapter adapter;
            // Only the first seven tags are shown.
            if(taglist.size() > 7){
                taglist = taglist.subList(0,7);
            }
            adapter = new FoodTagAdapter(context,taglist);
            mFoodTag.setAdapter(adapter);
            // Any tag opens the nutrient list. nutritionList is assigned at the end of this
            // method, so it is already set by the time a tag can be tapped.
            mFoodTag.setOnTagClickListener((view, position, parent) -> {
                Intent intent = new Intent(context, FoodNutrientActivity.class);
                intent.putExtra("FoodNutrition", nutritionList);
                startActivity(intent);
                return false;
            });

            // A value like [] strips to empty, so the tag row is hidden even though split produced
            // one empty entry.
            if (TextUtils.isEmpty(tags) || TextUtils.isEmpty(foodTags)) {
                mFoodTag.setVisibility(View.GONE);
            } else {
                mFoodTag.setVisibility(View.VISIBLE);
            }
            // 功效
            String efficacy = foodMsg.getFoodEffect().replace("[", "").replace("]", ""
            ).replace("\"", "").replace(",", "、");
            // The effect string is flattened the same way, with commas turned into 、, so ["a","b"]
            // becomes a、b; the row is hidden when nothing is left.
            if (TextUtils.isEmpty(efficacy)) {
                mLEffect.setVisibility(View.GONE);
            } else {
                mLEffect.setVisibility(View.VISIBLE);
                mEffect.setText(efficacy);
            }
            // Each setNutrientPercent call fills one percent and weight pair and returns the
            // rounded percent, which becomes that nutrient's slice value.
            FoodMsgBean.CarbohydrateBean carbohydrate = foodMsg.getCarbohydrate();
            long carbohydrateKcal = setNutrientPercent(carbohydrate.getPercent() + ""
                    , carbohydrate.getWeight() + "", mTvCarbohydrate, mTvCarbohydrateWeight);
            FoodMsgBean.ProteinBean protein = foodMsg.getProtein(); // 蛋白质
            long proteinKcal = setNutrientPercent(protein.getPercent() + "", protein.getWeight() + "", mTvProtein, mTvProteinWeight);
            FoodMsgBean.FatBean fat = foodMsg.getFat(); // 脂肪
            long fatkcal = setNutrientPercent(fat.getPercent() + "", fat.getWeight() + "", mTvFat, mTvFatWeight);
            //饼图 下

// 添加数组
            ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
            // Slices hold rounded percentages, so the three may not add up to exactly 100; the
            // chart sizes them relative to their total.
            entries.add(new PieEntry(carbohydrateKcal, 1));
            entries.add(new PieEntry(proteinKcal, 2));
            entries.add(new PieEntry(fatkcal, 3));
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(Color.parseColor("#A5C357"));
            colors.add(Color.parseColor("#FFC431"));
            colors.add(Color.parseColor("#8AC0FC"));
// 添加每项的名称
            ArrayList<String> titles = new ArrayList<>();
            titles.add(0, "");
            titles.add(1, "");
            titles.add(2, "");
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(colors);
            dataSet.setSliceSpace(5);
            dataSet.setDrawValues(false);
            PieData pieData = new PieData(dataSet);
            mPcChart.setData(pieData);
            mPcChart.invalidate();
            // 适宜人群
            crowdTaboos.clear();
            crowdTaboos.addAll(foodMsg.getCrowdTaboos());
            adviseAdapter.notifyDataSetChanged();
            // Assigned last; the btn_more and tag click handlers read it.
            nutritionList = foodMsg.getNutritionList();
        }
    }

    /**
     * 设置对应营养元素的百分比和克数
     *
     * @param percentStr 热量比
     * @param weightStr  克数
     * @param percent    百分比视图
     * @param weight     克数视图
     * @return 返回取整后的百分比 如0.25则返回为 25
     */
    private long setNutrientPercent(String percentStr, String weightStr, TextView percent
            , TextView weight) {
        // Throws NumberFormatException if the text is not numeric.
        double percentD = Double.parseDouble(percentStr);
        double percentVal = percentD * 100;
        // Example: 0.256 becomes 25.6 and rounds to 26, shown as 26%.
        long percentLong = Math.round(percentVal);
        percent.setText(percentLong + "%");
        double weightD = Double.parseDouble(weightStr);
        // Formatted to one decimal place in the default locale, so 3.14 shows as 3.1 克; some
        // locales use a comma as the decimal separator.
        String weightDec = String.format("%.1f", weightD);
        weight.setText(weightDec + " 克");
        return percentLong;
    }

    @Override
    public void onError(int errorNo, String errorMessage, OsUrlBean osUrlBean) {

    }
    private String imgUrl;
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        // Before the detail loads, nutritionList is null and the tap is ignored.
        if (id == R.id.btn_more) {
            if (null != nutritionList) {
                Intent intent = new Intent(context, FoodNutrientActivity.class);
                intent.putExtra("FoodNutrition", nutritionList);
                startActivity(intent);
            }
        }else if (id == R.id.btn_record) {
            // When opened from health data, the button goes to the meal detail route instead of
            // recording a food.
            if (fromHealthData) {
                ModuleJumpUtil_New.toJump(context, "mjk://mealDetail");
            }else {
                // Without loaded data there is nothing to record, so the tap is ignored.
                if (null != foodMsg) {
                    FSNormalBean bean = new FSNormalBean();
                    bean.setName(foodMsg.getFoodNameJson());
                    bean.setCalory(foodMsg.getKilocaloriePer100g());
                    List<UnitBean> units = new ArrayList<>();
                    // Builds a single gram unit whose calories per gram are the per-100 g figure
                    // divided by 100, so 250 gives 2.5. parseFloat throws if the calorie text is
                    // not numeric.
                    UnitBean unitBean = new UnitBean();
                    unitBean.setUnit_name("克");
                    unitBean.setUnit_g(1);
                    unitBean.setUnit_calory(Float.parseFloat(bean.getCalory()) / 100);
                    units.add(0, unitBean);
                    bean.setUnits(units);
                    Intent intent = new Intent(context, DietAddFoodActivity.class);
                    // selectType is 1 when the food's own image is used and 2 when the intent
                    // supplied one.
                    if (TextUtils.isEmpty(imgUrl)) {
                        bean.setImgUrl(foodMsg.getImageUrl());
                        intent.putExtra("selectType", 1);
                    } else {
                        bean.setImgUrl(imgUrl);
                        intent.putExtra("selectType", 2);
                    }
                    if(!TextUtils.isEmpty(mealTag)) {
                        intent.putExtra(DietAddFoodActivity.MEAL_TAG, mealTag);
                    }
                    if(!TextUtils.isEmpty(from)) {
                        intent.putExtra("from", from);
                    }
                    intent.putExtra("foodBean", bean);
                    // showFoodDetail false travels with the bean. The screen is started for a
                    // result so that a REQUEST_CODE reply closes this one.
                    intent.putExtra("showFoodDetail",false);
                    startActivityForResult(intent,REQUEST_CODE);
                }
            }
        }
    }
}
