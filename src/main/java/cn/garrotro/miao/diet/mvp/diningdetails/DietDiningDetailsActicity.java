/*
 * Shows one day's food records for a meal, or for the three snack meals together, with nutrition
 * totals and an intake verdict, and lets the user open food search to add more. initData takes the
 * meal type and date from the intent or from the shared DateMealManager singleton, builds the
 * presenter and requests the details. onDiningDetails then flattens the records of each meal into
 * one list, fills the summary views, and installs the adapter and a scroll listener that moves and
 * retitles a floating meal-name bar. A successful delete, a return from food search with result 1,
 * or the manager's refresh flag in onResume each repeat the same request with mealTypes and date.
 */
package cn.garrotro.miao.diet.mvp.diningdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.baseactivity.core.ViewInflater;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.baseview.recycler.FooterAdapterWrapper;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.diet.DietResourceIds;
import cn.garrotro.miao.diet.base.IBasePresenter;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.home.DietBean;
import cn.garrotro.data.entity.home.HomeFoodBean;
import cn.garrotro.miao.diet.mvp.addfood.adapter.DateMealManager;
import cn.garrotro.miao.diet.mvp.diningdetails.adapter.DiningDetailsAdapter;
import cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.DateUtil;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class DietDiningDetailsActicity extends MiaoActivity implements IDiningDetails.IDiningDetailsView {
    private Activity activity;
    private TextView totalKcalView;
    private TextView totalFatView;
    private TextView totalProteinView;
    private TextView totalCarbohydrateView;
    private DiningDetailsPresenter presenter;
    private TextView eatStateView;
    private RecyclerView recyclerView;
    private TextView suspensionTextView;
    private LinearLayoutManager layoutManager;
    private DiningDetailsAdapter adapter;
    /**
     * Index into the flattened record list used by the floating bar; onScrolled resets it from the
     * adapter and then from the layout manager.
     */
    private int currentPosition = 0;
    private LinearLayout suspensionBar;
    /**
     * Measured in onScrollStateChanged, so it stays 0 until the first scroll-state change and the
     * bar is pushed only once a row reaches the very top.
     */
    private int suspensionBarHeight;
    private Button recordButton;
    private LinearLayout noResultLayout;
    /**
     * Kept so a reload can remove the listener that holds the previous list before adding a new
     * one.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Indexed by record type minus one, so type 1 picks the first name and type 6 the last.
     */
    private final String[] mealNames = {"早餐", "午餐", "晚餐", "上午加餐", "下午茶", "夜宵"};
    /**
     * Comma-separated meal types sent to the presenter; initData narrows it to one type or to
     * "4,5,6".
     */
    private String mealTypes = "1,2,3,4,5,6";
    private String mealType = "1";
    /**
     * Evaluated when the activity is constructed, and replaced in initData when the manager holds
     * a non-empty date.
     */
    private String date = DateUtil.getCurrentDate();

    /**
     * attachPresenter keeps nothing;
     * the working presenter is created in initData.
     */
    @Override
    public void setPresenter(IDiningDetails.IDiningDetailsPresenter presenter) {
        this.attachPresenter((IDiningDetails.IDiningDetailsPresenter) presenter);
    }

    public void attachPresenter(IDiningDetails.IDiningDetailsPresenter presenter) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The 750 by 1334 design size is set before super.onCreate runs, so it is in place before
        // any setup the base class does.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
        // Held for the adapter constructor, which is called from inside callbacks.
        activity = this;
    }

    @Override
    public int getContentViewName() {
        return DietResourceIds.LayoutIds.diet_activity_diningdetails;
    }


    @Override
    public void initView() {
        setStatusBarBackgroundrResource(DietResourceIds.ColorIds.resPrimaryColor);
        AutoUtils.auto(findViewById(DietResourceIds.ViewIds.ll_diningdetails));
        int titleBarColor = getResources().getColor(DietResourceIds.ColorIds.resPrimaryColor);
        // Breakfast is only the starting title; initData replaces it with the manager's meal name
        // when a meal type is known.
        setHeaderTitleName("早餐", getResources().getColor(DietResourceIds.ColorIds.white));
        titleBarView.setBackgroundColor(titleBarColor);
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(DietResourceIds.DrawableIds.base_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                //记录页面返回按钮的点击统计
                trackBackClick();
            }
        });

        recordButton = (Button) getViewById(DietResourceIds.ViewIds.btn_record);
        // The activity is the listener; onNoDoubleClick is where this class matches the record
        // button's id.
        recordButton.setOnClickListener(this);
        eatStateView = (TextView) getViewById(DietResourceIds.ViewIds.eat_state);
        totalKcalView = (TextView) getViewById(DietResourceIds.ViewIds.total_kcal);
        totalFatView = (TextView) getViewById(DietResourceIds.ViewIds.total_fat);
        totalProteinView = (TextView) getViewById(DietResourceIds.ViewIds.total_protein);
        totalCarbohydrateView = (TextView) getViewById(DietResourceIds.ViewIds.total_carbohydrate);
        suspensionBar = (LinearLayout) getViewById(DietResourceIds.ViewIds.suspension_bar);
        suspensionTextView = (TextView) getViewById(DietResourceIds.ViewIds.suspension_tv);
        noResultLayout = (LinearLayout) getViewById(DietResourceIds.ViewIds.ll_noresult);
        recyclerView = (RecyclerView) getViewById(DietResourceIds.ViewIds.rc_diningDetail);
        // Kept in a field because the scroll listener asks it for row views and the first visible
        // position.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Sends the back-click event for meal types 1 to 4; any other type sends nothing. Both the
     * title-bar arrow and the system back key call it.
     */
    private void trackBackClick() {
        if (mealType.equals("1")) {
            StatisticsUtil.statisticsOnEvent(context, getString(DietResourceIds.StringIds.breakfirstBack), "点击早餐记录页面的返回按钮");
        } else if (mealType.equals("2")) {
            StatisticsUtil.statisticsOnEvent(context, getString(DietResourceIds.StringIds.noonBack), "点击午餐记录页面的返回按钮");
        } else if (mealType.equals("3")) {
            StatisticsUtil.statisticsOnEvent(context, getString(DietResourceIds.StringIds.dinnerBack), "点击晚餐记录页面的返回按钮");
        } else if (mealType.equals("4")) {
            StatisticsUtil.statisticsOnEvent(context, getString(DietResourceIds.StringIds.snacksBack), "点击加餐记录页面的返回按钮");
        }
    }

    @Override
    public void onBackPressed() {
        trackBackClick();
        super.onBackPressed();
    }

    /**
     * Only the first argument is applied, to the empty-state layout.
     */
    private void setNoResultVisibility(int show, int hide) {
        noResultLayout.setVisibility(show);
    }

    @Override
    public void initData() {
        // Singleton shared with the food search screen; it carries the meal type, the date and the
        // refresh flag between them.
        DateMealManager addFoodState = DateMealManager.getInstance();
        String intentType = getIntent().getStringExtra("type");
        String intentDate = getIntent().getStringExtra("date");
        // Intent extras override the manager only when a type is given; with a type but no date
        // the date falls back to today, and a date without a type is ignored.
        if (!TextUtils.isEmpty(intentType)) {
            addFoodState.setType(intentType, true);
            if (TextUtils.isEmpty(intentDate)) {
                addFoodState.setDate(DateUtil.getCurrentDate());
            } else {
                addFoodState.setDate(intentDate);
            }
        }
        //当前添加食物的时间
        String currentDate = addFoodState.getDate();
        //当前添加食物的餐次
        String currentMealType = addFoodState.getType();
        // An empty date or type leaves the field defaults in place.
        if (!TextUtils.isEmpty(currentDate)) {
            this.date = currentDate;
        }
        if (!TextUtils.isEmpty(currentMealType)) {
            mealType = currentMealType;
            //如果是加餐，不显示早餐的数据，只显示上午加餐、下午茶和夜宵的数据
            if (mealType.equals("4")) {
                mealTypes = "4,5,6";
            } else {
                mealTypes = currentMealType;
            }
            //设置底部按钮的文字以及标题
            recordButton.setText("记录" + addFoodState.getMealName());
            setHeaderTitleName(addFoodState.getMealName());
        }

        presenter = new DiningDetailsPresenter(this, context);
        // Offline, no request is made and the empty-state layout is shown, but the presenter
        // already exists for later reloads.
        if (NetworkUtil.isConnected(context)) {
            presenter.getDiningDetails(mealTypes, date, 1);
        }else {
            setNoResultVisibility(View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void onError(int errorCode, String error) {

    }


    @Override
    public void onDiningDetails(HomeFoodBean foodBean) {
        //显示营养统计
        showNutritionSummary(foodBean);
        //将各餐次的记录放置在同一个RecyclerView中
        List<DietBean> dietList = foodBean.getDiet();
        List<DietBean.RecordsBean> records;
        List<DietBean.RecordsBean> alldatalist = new ArrayList<>();
        // Example: breakfast with 2 records and lunch with 1 yield a flat list of 3. Each record
        // gets its meal's type, and the first record of each meal also gets it as titleType. A
        // meal with no records adds nothing.
        for (int i = 0; i < dietList.size(); i++) {
            records = dietList.get(i).getRecords();
            for (int j = 0; j < records.size(); j++) {
                records.get(0).setTitleType(dietList.get(i).getType());
                records.get(j).setType(dietList.get(i).getType());
            }
            alldatalist.addAll(records);

        }
        if (alldatalist.size() > 0) {
            setNoResultVisibility(View.GONE, View.VISIBLE);
        } else {
            setNoResultVisibility(View.VISIBLE, View.GONE);
        }
        // A new adapter is built on every load and wrapped so a footer row follows the records.
        adapter = new DiningDetailsAdapter(activity, presenter, alldatalist);
        FooterAdapterWrapper footerWrapper = new FooterAdapterWrapper(adapter);
        //底部占位View
        View footerView = ViewInflater.inflate(this, DietResourceIds.
                LayoutIds.diet_dining_details_item_footer, null);
        AutoUtils.auto(footerView);
        footerWrapper.addFooterView(footerView);
        recyclerView.setAdapter(footerWrapper);
        // Rebinds the floating bar to this list and adapter, replacing the listener tied to the
        // old data.
        bindScrollListener(alldatalist, adapter);
    }

    /**
     * Fills the four totals and grades the calorie total against the recommended range.
     */
    private void showNutritionSummary(HomeFoodBean foodBean) {
        //显示营养统计
        int totalKcal = (int) foodBean.getCalory_total();
        totalKcalView.setText(totalKcal + "");
        totalFatView.setText(foodBean.getFat_total() + "克");
        totalProteinView.setText(foodBean.getProtein_total() + "克");
        totalCarbohydrateView.setText(foodBean.getCarbohydrate_total() + "克");
        //摄入过多、合适、偏低
        DietBean diet = foodBean.getDiet().get(0);
        if (diet != null) {
            double minKcal = diet.getRecommend_intake_begin();
            double maxKcal = diet.getRecommend_intake_end();
            //摄入过多
            if (totalKcal > maxKcal) {
                eatStateView.setText("过多");
                eatStateView.setBackgroundResource(DietResourceIds.DrawableIds.diet_dining_details_red);
            }
            //合适
            else if (minKcal <= totalKcal && totalKcal <= maxKcal) {
                eatStateView.setText("合适");
                eatStateView.setBackgroundResource(DietResourceIds.DrawableIds.diet_dining_details_green);
            }
            //偏低
            else if (totalKcal < minKcal) {
                eatStateView.setText("偏低");
                eatStateView.setBackgroundResource(DietResourceIds.DrawableIds.diet_dining_details_red);
            }

        }
    }

    @Override
    public void onDiningDetailDelete(StatusBean statusBean) {
        // Status 1 counts as success and reloads the list; any other status shows a toast.
        if (statusBean.getStatus() == 1) {
            presenter.getDiningDetails(mealTypes, date, 1);
        } else {
            //删除失败
            MToast.showToast("删除失败");
        }
    }

    private void bindScrollListener(final List<DietBean.RecordsBean> list, final DiningDetailsAdapter mAdapter) {

        // Without removal, each reload would add another listener holding an older list and
        // adapter.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                suspensionBarHeight = suspensionBar.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll starts from the adapter's position before comparing it with the
                // first visible row below.
                currentPosition = mAdapter.getCurrentPosition();
                //如果集合为空，不作任何处理
                if (list.size() == 0) {
                    return;
                }
                DietBean.RecordsBean diningDetails = list.get(currentPosition);
                // A record of type 0 leaves the bar untouched; types 1 to 6 index mealNames
                // further down.
                if (diningDetails.getType() == 0) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // The row after the current one is checked. Example: bar height 80 and that row's
                // top at 30 give a bar Y of -50, pushing the bar up; a top of 100 resets Y to 0.
                View header = layoutManager.findViewByPosition(currentPosition + 1);
                if (header != null) {
                    if (header.getTop() <= suspensionBarHeight) {
                        int dValue = suspensionBarHeight - header.getTop();
                        suspensionBar.setY(-dValue);
                    } else {
                        //重置bar的Y坐标为0
                        suspensionBar.setY(0);
                    }
                }
                //悬浮Bar改变标题
                if (currentPosition != layoutManager.findFirstVisibleItemPosition()) {
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                    suspensionBar.setY(0);
                    setSuspensionTitle(mealNames[diningDetails.getType() - 1]);
                }
            }
        });
    }

    /**
     * 设置Bar的title
     *
     * @param mealName 餐次
     */
    private void setSuspensionTitle(String mealName) {
        suspensionTextView.setText(mealName);
    }

    /**
     * The record button logs an event for meal types 1 to 4, stores the meal type in the manager
     * and opens food search with request code 1.
     */
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if (v.getId() == DietResourceIds.ViewIds.btn_record) {
            //跳入搜索界面
            //点击底部"记录**"后的事件
            if (mealType.equals("1")) {
                StatisticsUtil.statisticsOnEvent(context, getString(DietResourceIds.StringIds.breakfirstRecordAdd), "在早餐记录页面中点击“记录早餐”按钮");
            } else if (mealType.equals("2")) {
                StatisticsUtil.statisticsOnEvent(context, getString(DietResourceIds.StringIds.noonRecordAdd), "在午餐记录页面中点击“记录午餐”按钮");
            } else if (mealType.equals("3")) {
                StatisticsUtil.statisticsOnEvent(context, getString(DietResourceIds.StringIds.dinnerRecordAdd), "在晚餐记录页面中点击“记录晚餐”按钮");
            } else if (mealType.equals("4")) {
                StatisticsUtil.statisticsOnEvent(context, getString(DietResourceIds.StringIds.snacksRecordAdd), "在加餐记录页面中点击“记录加餐”按钮");
            }
            // Storing mealType with the flag lets the search screen record food against this meal.
            DateMealManager.getInstance().setType(mealType, true);
            Intent intent = new Intent(context, DietFoodSearchActivity.class);
            startActivityForResult(intent, 1);
        }
    }


    /**
     * statistisTag and the start log are set before super.onResume runs. After that, a set refresh
     * flag in the manager triggers one reload and is then cleared.
     */
    @Override
    protected void onResume() {

        if (mealType.equals("1")) {
            LogUtil.d(TAG, "早餐记录页面(点击早餐入口)+start");
            statistisTag = "早餐记录页面(点击早餐入口)";
        } else if (mealType.equals("2")) {
            LogUtil.d(TAG, "午餐记录页面(点击午餐入口)+start");
            statistisTag = "午餐记录页面(点击午餐入口)";
        } else if (mealType.equals("3")) {
            LogUtil.d(TAG, "晚餐记录页面(点击晚餐入口)+start");
            statistisTag = "晚餐记录页面(点击晚餐入口)";
        } else if (mealType.equals("4")) {
            LogUtil.d(TAG, "加餐记录页面(点击加餐入口)+start");
            statistisTag = "加餐记录页面(点击加餐入口)";
        }
        super.onResume();
        if (DateMealManager.getInstance().isRefresh()) {
            LogUtil.d(TAG, "isRefresh");
            presenter.getDiningDetails(mealTypes, date, 1);
            //刷新结束之后，恢复初始化，减少对于服务器的请求
            DateMealManager.getInstance().setRefresh(false);
        }


    }

    /**
     * Mirrors onResume, with an end log and the same page tag, both set before super.onPause.
     */
    @Override
    protected void onPause() {
        if (mealType.equals("1")) {
            LogUtil.d(TAG, "早餐记录页面(点击早餐入口)+end");
            statistisTag = "早餐记录页面(点击早餐入口)";
        } else if (mealType.equals("2")) {
            LogUtil.d(TAG, "午餐记录页面(点击午餐入口)+end");
            statistisTag = "午餐记录页面(点击午餐入口)";
        } else if (mealType.equals("3")) {
            LogUtil.d(TAG, "晚餐记录页面(点击晚餐入口)+end");
            statistisTag = "晚餐记录页面(点击晚餐入口)";
        } else if (mealType.equals("4")) {
            LogUtil.d(TAG, "加餐记录页面(点击加餐入口)+end");
            statistisTag = "加餐记录页面(点击加餐入口)";
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from food search with request code 1 and result code 1 reloads the
        // records.
        if (requestCode == 1 && resultCode == 1) {
            presenter.getDiningDetails(mealTypes, date, 1);
        }
    }

}
