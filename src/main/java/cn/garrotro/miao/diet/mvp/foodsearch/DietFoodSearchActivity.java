/*
 * Shows the food search screen: on start it lists common foods, focusing the search box swaps in
 * the search history, and a search shows paged results in the same RecyclerView. The activity is
 * the presenter's view, starting each request and getting data back through the contract
 * callbacks, which swap the list adapter and toggle the no-net, no-result and title layouts.
 * First-page results and later pages share one results list, which callers clear before each new
 * search, and pull-up loading is on only while results are shown. Item taps open the add-food or
 * food-detail screens, passing the meal tag and source read from the launching intent.
 */
package cn.garrotro.miao.diet.mvp.foodsearch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.clean.data.R;
import cn.garrotro.data.entity.foodsearch.FSNormalBean;
import cn.garrotro.miao.diet.bean.homesearch.HomeSearchHistoryBean;
import cn.garrotro.data.entity.homesearch.HomeSearchResultBean;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.diet.mvp.addfood.DietAddFoodActivity;
import cn.garrotro.miao.diet.mvp.addfood.adapter.DateMealManager;
import cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity;
import cn.garrotro.miao.diet.mvp.foodrecognition.FoodRecognition;
import cn.garrotro.miao.diet.mvp.foodsearch.adapter.NormalFoodAdapter;
import cn.garrotro.miao.diet.mvp.homefoodsearch.SearchHistoryAdapter;
import cn.garrotro.miao.diet.mvp.homefoodsearch.SearchResultAdapter;
import cn.garrotro.miao.diet.widget.CustomBRecyclerViewAdapter;
import cn.garrotro.miao.diet.widget.SearchEditText;
import cn.garrotro.miao.main.health.fragment.module.DietContent;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/foodSearch/DietFoodSearchActivity")
public class DietFoodSearchActivity extends MiaoActivity
        implements IDietFSContract.IDietFSView, SearchEditText.OnSearchListener,
        PullToRefreshBase.OnRefreshListener<RecyclerView> {

    private Activity activity;

    private SearchEditText searchEdit;
    private LinearLayout searchLayout;
    private LinearLayout noResultLayout;
    private LinearLayout noNetLayout;
    private Button reloadButton;
    private LinearLayout titleLayout;
    private TextView titleView;

    private PullToRefreshRecycleView pullRefresh;
    private RecyclerView recyclerView;

    private IDietFSContract.IDietFSPresenter presenter;

    private SearchResultAdapter resultAdapter;

    /**
     * Backing list of the current result adapter; onSearchResult and onLodMoreData both append to
     * it, so it must be cleared before a new search.
     */
    private List<HomeSearchResultBean> results;

    private LinearLayout takePhotoLayout;
    private LinearLayout voiceLayout;
    private LinearLayout bottomLayout;

    /**
     * Read from the "show" extra, defaulting to true, and controls the photo, voice and bottom
     * bars; it stays false when there is no intent.
     */
    private boolean showOperations;
    /**
     * Meal tag and source from the launching intent, forwarded to the screens opened by item taps.
     */
    private String mealTag;
    private String fromSource;

    /**
     * Page last requested; reset to 1 by every new search.
     */
    private int pageNum = 1;//当前页数
    /**
     * Upper bound on page numbers: pull-up loads only while pageNum is below this, so at most
     * pages 1 to 10 are requested.
     */
    private int pageSize = 10;//总页数

    /**
     * Size of a full first page; a first page of exactly this many items allows further loading.
     */
    private int pageLimit = 30;
    /**
     * Whether another page may exist; set by onSearchResult and onLodMoreData, read by
     * onPullUpToRefresh.
     */
    private boolean hasMore = false;

    /**
     * Hidden uses GONE, so the layout takes no space.
     */
    private void setLayoutVisible(boolean show, LinearLayout layout) {
        if (show)
            layout.setVisibility(View.VISIBLE);
        else
            layout.setVisibility(View.GONE);
    }

    @Override
    public int getContentViewName() {
        return cn.garrotro.miao.R.layout.diet_activity_foodsearch;
    }

    @Override
    public void initData() {
        // Relies on initView having assigned noNetLayout, bottomLayout and pullRefresh. Without
        // network only the no-net layout shows and nothing is requested; the reload button
        // retries.
        setHeaderTitleName("记录饮食");
        results = new ArrayList<>();
        presenter = new DietFSPresenter(this, context);
        if (CommonNetUtil.chackNetStatus(context)) {
            noNetLayout.setVisibility(View.INVISIBLE);
            setLayoutVisible(showOperations, bottomLayout);
            // The common-food list arrives later through onNormalFood.
            presenter.getNormalFood();
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
        // Pull-up loading stays off until a search result is shown.
        pullRefresh.setPullLoadEnabled(false);
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("记录");
        titleView = (TextView) getViewById(R.id.tv_title);
        titleLayout = (LinearLayout) getViewById(cn.garrotro.miao.R.id.ll_title);
        searchEdit = (SearchEditText) getViewById(cn.garrotro.miao.R.id.et_search);
        searchLayout = (LinearLayout) getViewById(cn.garrotro.miao.R.id.ll_search);
        noResultLayout = (LinearLayout) getViewById(cn.garrotro.miao.R.id.ll_noresult);
        noNetLayout = (LinearLayout) getViewById(cn.garrotro.miao.R.id.ll_nonet);
        reloadButton = (Button) getViewById(cn.garrotro.miao.R.id.btn_reload);
        takePhotoLayout = (LinearLayout) getViewById(cn.garrotro.miao.R.id.ll_take_photo);
        voiceLayout = (LinearLayout) getViewById(cn.garrotro.miao.R.id.ll_take_yuyin);
        bottomLayout = (LinearLayout) getViewById(cn.garrotro.miao.R.id.ll_bottom_operation);
        // Without an intent, showOperations keeps its default false and the three bars keep their
        // layout visibility.
        Intent intent = getIntent();
        if (intent != null) {
            showOperations = intent.getBooleanExtra("show", true);
            fromSource = intent.getStringExtra("from");
            LogUtils.d("HomeRecordFoodActivity.class.getCanonicalName() from : " + fromSource);
            mealTag = intent.getStringExtra(DietAddFoodActivity.MEAL_TAG);
            LogUtils.d("mMealTag : " + mealTag);
            if (showOperations) {
                takePhotoLayout.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                takePhotoLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }
        AutoUtils.auto(searchLayout);
        AutoUtils.auto(noResultLayout);
        AutoUtils.auto(titleLayout);
        AutoUtils.auto(noNetLayout);
        AutoUtils.auto(bottomLayout);
        pullRefresh = (PullToRefreshRecycleView) getViewById(cn.garrotro.miao.R.id.p_recycle);
        // Pull-down refresh stays off; only pull-up loading is switched later.
        pullRefresh.setPullRefreshEnabled(false);
        pullRefresh.setOnRefreshListener(this);
        // The click branches for these two views and the reload button are in onNoDoubleClick.
        takePhotoLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        recyclerView = pullRefresh.getRefreshableView();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setVerticalFadingEdgeEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        reloadButton.setOnClickListener(this);
        searchEdit.setOnSearchListener(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        /**
         * screen adaptation
         * 通过在onCreate调用AutoUtils.setSize来修改默认的设计尺寸
         * */
        activity = this;
        // Set before super.onCreate, so the 750 by 1334 design size is already in place when the
        // base creation runs.
        AutoUtils.setSize(activity, false, 750, 1334);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unbound on every destroy, including one made only to recreate the
        // activity, so it keeps no reference to this instance.
        if (presenter != null) {
            presenter.unBind();
            presenter = null;
        }
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        CommonLog.e(TAG, "onFocusChange()");
        // Gaining focus with network switches the list to search history and turns off pull-up
        // loading, since history has no pages.
        if (isFocus && CommonNetUtil.chackNetStatus(context)) {
            pullRefresh.setPullLoadEnabled(false);
            presenter.getSearchHistory();
        }
    }

    @Override
    public void onLodMoreData(List<HomeSearchResultBean> data, boolean hasMore) {
        // Appends to the list the current resultAdapter already holds, so a data-set change notice
        // is enough. A prior onSearchResult must have created that adapter, which holds because
        // pull-up loading is only enabled there.
        this.hasMore = hasMore;
        results.addAll(data);
        resultAdapter.notifyDataSetChanged();
        pullRefresh.onPullUpRefreshComplete();
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int vId = v.getId();
        if (vId == cn.garrotro.miao.R.id.btn_reload) {
            if (CommonNetUtil.chackNetStatus(context)) {
                presenter.getNormalFood();
                // Restores the bottom bar only if the no-net path hid it, and then only when
                // showOperations allows.
                if (bottomLayout.getVisibility() == View.GONE) {
                    setLayoutVisible(showOperations, bottomLayout);
                }
            }
        } else if (vId == cn.garrotro.miao.R.id.ll_take_photo) {
            StatisticsUtil.statisticsOnEvent(context, "72-01-03", "拍照");
            Intent intent = new Intent(context, FoodRecognition.class);
            startActivity(intent);
        } else if (vId == cn.garrotro.miao.R.id.ll_take_yuyin) {
            // Opens the voice page at a URL built from the user's profile id and the app id.
            ModuleJumpUtil_New
                    .toJump(this, H5Urls.getMIAOCLOUD_SOUND_AI(UserManager.getInstance(this).
                            getProfile_id() + "", AppConfig.getInstance().getCOUNTLY_APPID()));
        }
    }

    @Override
    public void onNormalFood(List<FSNormalBean> normalFoods) {
        noNetLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        // A new adapter on each call. A tap posts false on the FROM_HEALTH_DATA bus channel and
        // opens the add-food screen with the tapped bean, select type 1, the meal tag and the
        // source.
        CustomBRecyclerViewAdapter adapter = new NormalFoodAdapter(this, normalFoods);
        adapter.setOnItemClickListener((position, object) -> {
            StatisticsUtil.statisticsOnEvent(context, "72-01-02", "常见食物列表总点击量");
            FSNormalBean foodDetail = (FSNormalBean) object;
            if (CommonNetUtil.chackNetStatus(context)) {
                LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA, Boolean.class).
                        post(false);
                Intent intent = new Intent(context, DietAddFoodActivity.class);
                intent.putExtra("selectType", 1);
                intent.putExtra(DietAddFoodActivity.MEAL_TAG, mealTag);
                intent.putExtra("foodBean", foodDetail);
                intent.putExtra("from", fromSource);
                // Result code 1 is set on this activity before the add-food screen starts.
                setResult(1);
                context.startActivity(intent);
            } else {
                // Without network a tap only shows a toast.
                MToast.showNetToast();
            }
        });
        setListAdapter(adapter);
    }

    @Override
    protected void onPause() {
        /**修改上报字段**/
        String type = DateMealManager.getInstance().getType();
        // Only types 1 to 4 change statistisTag; any other type keeps the last value. The tag is
        // set before super.onPause, so it is already updated when that runs.
        if (type.equals("1")) {
            CommonLog.e(TAG, "添加早餐(点击+号)+end");
            statistisTag = "添加早餐(点击+号)";
        } else if (type.equals("2")) {
            CommonLog.e(TAG, "添加午餐(点击+号)+end");
            statistisTag = "添加午餐(点击+号)";
        } else if (type.equals("3")) {
            CommonLog.e(TAG, "添加晚餐(点击+号)+end");
            statistisTag = "添加晚餐(点击+号)";
        } else if (type.equals("4")) {
            CommonLog.e(TAG, "添加加餐(点击+号)+end");
            statistisTag = "添加加餐(点击+号)";
        }
        super.onPause();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Example: with hasMore true, pageNum 3 becomes 4 and page 4 is requested; at pageNum 10
        // the cap is reached. In the other branch the pull-up is completed at once, since no
        // request will finish it.
        if (hasMore && pageNum < pageSize) {
            pageNum++;
            presenter.loadMoreFood(pageNum);
            CommonLog.e(TAG, "currentPageNum:" + pageNum);
        } else {
            pullRefresh.onPullUpRefreshComplete();
        }
    }

    @Override
    protected void onResume() {
        /**修改上报字段**/
        String type = DateMealManager.getInstance().getType();
        // Same mapping as onPause, also set before the super call; only the log text differs.
        if (type.equals("1")) {
            CommonLog.e(TAG, "添加早餐(点击+号)+start");
            statistisTag = "添加早餐(点击+号)";
        } else if (type.equals("2")) {
            CommonLog.e(TAG, "添加午餐(点击+号)+start");
            statistisTag = "添加午餐(点击+号)";
        } else if (type.equals("3")) {
            CommonLog.e(TAG, "添加晚餐(点击+号)+start");
            statistisTag = "添加晚餐(点击+号)";
        } else if (type.equals("4")) {
            CommonLog.e(TAG, "添加加餐(点击+号)+start");
            statistisTag = "添加加餐(点击+号)";
        }
        super.onResume();
    }

    @Override
    public void onSearch(String keyword) {
        StatisticsUtil.statisticsOnEvent(context, "72-01-01", "搜索");
        String type = DateMealManager.getInstance().getType();
        if (type.equals("1")) {
            StatisticsUtil.statisticsOnEvent(context, getString(cn.garrotro.miao.R.string.breakfirstRecordSearchAdd), "点击早餐记录页面“记录早餐”按钮后的搜索按钮");
        } else if (type.equals("2")) {
            StatisticsUtil.statisticsOnEvent(context, getString(cn.garrotro.miao.R.string.noonRecordSearchAdd), "点击午餐记录页面“记录午餐”按钮后的搜索按钮");
        } else if (type.equals("3")) {
            StatisticsUtil.statisticsOnEvent(context, getString(cn.garrotro.miao.R.string.dinnerRecordSearchAdd), "点击晚餐记录页面“记录晚餐”按钮后的搜索按钮");
        } else if (type.equals("4")) {
            StatisticsUtil.statisticsOnEvent(context, getString(cn.garrotro.miao.R.string.snacksRecordSearchAdd), "点击加餐记录页面“记录加餐”按钮后的搜索按钮");
        }
        // Cleared because onSearchResult appends to this list rather than replacing it.
        if (results != null) {
            results.clear();
        }
        // a new search always starts from the first page
        pageNum = 1;
        presenter.getSearchFood(keyword, pageNum);
    }

    @Override
    public void onSearchHistory(List<HomeSearchHistoryBean> histories) {
        if (histories.size() > 0) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText("历史记录");
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        // The history list replaces whatever adapter was shown; tapping an entry resets paging and
        // searches that entry's key.
        CustomBRecyclerViewAdapter adapter = new SearchHistoryAdapter(histories);
        adapter.setOnItemClickListener((position, object) -> {
            HomeSearchHistoryBean history = (HomeSearchHistoryBean) object;
            pageNum = 1;
            results.clear();
            if (CommonNetUtil.chackNetStatus(context)) {
                noNetLayout.setVisibility(View.GONE);
                String keyword = history.getKey();
                // An empty key is ignored, though paging and results were already reset above.
                if (!TextUtils.isEmpty(keyword)) {
                    searchEdit.setText(keyword);
                    // Puts the cursor after the text.
                    searchEdit.setSelection(keyword.length());
                    presenter.getSearchFood(keyword, pageNum);
                }
            } else {
                // Without network the box loses focus and the no-net layout shows.
                searchEdit.clearFocus();
                noNetLayout.setVisibility(View.VISIBLE);
            }
        });
        setListAdapter(adapter);
    }

    @Override
    public void onSearchResult(List<HomeSearchResultBean> searchResults) {
        // Pull-up loading turns on only here, once there is a result list to extend.
        pullRefresh.setPullLoadEnabled(true);
        noNetLayout.setVisibility(View.GONE);
        if (searchResults.size() == 0) {  //搜索结果为空，出现空页面
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            noResultLayout.setVisibility(View.GONE);
        }
        hasMore = false;
        // Example: 30 items sets hasMore; 29 leaves it false.
        if (searchResults.size() == pageLimit) {
            hasMore = true;
        }
        titleLayout.setVisibility(View.GONE);
        // The caller cleared results, so after this it holds just the first page.
        results.addAll(searchResults);
        // A new adapter each time; onLodMoreData later notifies this one.
        resultAdapter = new SearchResultAdapter(results);
        setListAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener((position, object) -> {
            HomeSearchResultBean searchResult = (HomeSearchResultBean) object;
            if (CommonNetUtil.chackNetStatus(context)) {
                noNetLayout.setVisibility(View.GONE);
                LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA, Boolean.class).
                        post(false);
                Intent intent = new Intent(context, FoodDetailActivity.class);
                intent.putExtra("foodName", searchResult.getName());
                // The meal tag is added only when non-empty; the source is always added, even if
                // null.
                if (!TextUtils.isEmpty(mealTag)) {
                    intent.putExtra(DietAddFoodActivity.MEAL_TAG, mealTag);
                }
                LogUtils.d("mMealTag : " + mealTag);
                intent.putExtra("from", fromSource);
                startActivity(intent);
            } else {
                searchEdit.clearFocus();
                noNetLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void refreshComplete(boolean isNetError, String msg) {
        // Only a network error shows the message; other calls change nothing here.
        if (isNetError) {
            MToast.showToast(msg);
        }
    }

    @Override
    public void setPresenter(IDietFSContract.IDietFSPresenter presenter) {

    }

    /**
     * Both the RecyclerView and its pull-to-refresh wrapper get the adapter, so they stay in step.
     */
    private void setListAdapter(CustomBRecyclerViewAdapter adapter) {
        recyclerView.setAdapter(adapter);
        pullRefresh.setAdapter(adapter);
    }
}
