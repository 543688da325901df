/*
 * Runs the home food search screen, which shows one of four panels at a time: search history, no
 * results, results or network error. Before the base onCreate runs, a HomeSearchPresenter is built
 * that stores itself here through setPresenter, and initData asks it for the saved history. A
 * search typed and submitted from the keyboard, or picked from history, requests page 1, and
 * pulling up on the result list asks for the next page. The presenter answers through refreshed,
 * loaded or showTips. Tapping a result opens FoodDetailActivity by food name when the network is
 * reachable.
 */
package cn.garrotro.miao.diet.mvp.homefoodsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.fooddetail.FoodDetailBean;
import cn.garrotro.miao.diet.bean.homesearch.HomeSearchHistoryBean;
import cn.garrotro.data.entity.homesearch.HomeSearchResultBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.diet.mvp.addfood.adapter.DateMealManager;
import cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity;
import cn.garrotro.miao.diet.widget.CustomBRecyclerViewAdapter;
import cn.garrotro.miao.main.health.fragment.module.DietContent;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonNetUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends MiaoActivity implements IHomeSearchContract.IHomeSearchView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    /**
     * Panel codes passed to showState; the last one shown is kept in state.
     */
    private static final int STATE_HISTORY = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_RESULT = 2;
    private static final int STATE_ERROR = -1;

    private IHomeSearchContract.IHomeSearchPresenter presenter;

    private ImageView backButton;
    private EditText searchInput;
    private ImageView clearButton;
    private LinearLayout noResultLayout;
    private LinearLayout resultLayout;
    private LinearLayout historyLayout;
    private LinearLayout netErrorLayout;
    private Button reloadButton;
    private PullToRefreshRecycleView resultRefreshList;
    private RecyclerView historyRecycler;
    private RecyclerView resultRecycler;
    private View searchBar;

    private List<HomeSearchHistoryBean> historyItems;
    private List<HomeSearchResultBean> resultItems;
    private SearchHistoryAdapter historyAdapter;
    private SearchResultAdapter resultAdapter;

    /**
     * Last panel shown, reapplied in onResume and checked by onBackPressed.
     */
    private int state = STATE_HISTORY;
    private View historyTitle;
    /**
     * Keyword of the last search started, reused when the list is pulled up for more pages.
     */
    private String keyword;
    /**
     * Highest result page loaded so far; refreshed resets it to 1 and loaded advances it.
     */
    private int page = 1;
    /**
     * Set after a keyboard search and cleared once that search returns results, so the reload
     * button repeats only a keyboard search still waiting for results.
     */
    private boolean isSearchByIme = false;

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.diet_activity_home_search;
    }

    @Override
    public void initView() {

        setStatusBarBackgroundrResource(R.color.dietFoodSearchGrayBg);

        backButton = getViewById(R.id.im_back);
        searchInput = getViewById(R.id.et_search);
        clearButton = getViewById(R.id.im_clear);
        searchBar = getViewById(R.id.ll_search_bar);

        netErrorLayout = getViewById(R.id.ll_net_error);
        reloadButton = getViewById(R.id.btn_reload);

        resultLayout = getViewById(R.id.ll_result);
        noResultLayout = getViewById(R.id.ll_noresult);

        historyLayout = getViewById(R.id.ll_history);
        historyTitle = getViewById(R.id.tv_histroy);
        historyRecycler = getViewById(R.id.rc_histroy);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        historyItems = new ArrayList<>();
        historyAdapter = new SearchHistoryAdapter(historyItems);
        historyRecycler.setAdapter(historyAdapter);

        resultRefreshList = getViewById(R.id.rc_search_result);
        // Only pull-up loading is enabled, which is why onPullDownToRefresh has no body.
        resultRefreshList.setPullRefreshEnabled(false);
        resultRefreshList.setPullLoadEnabled(true);
        resultRefreshList.setOnRefreshListener(this);
        resultRecycler = resultRefreshList.getRefreshableView();
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultItems = new ArrayList<>();
        resultAdapter = new SearchResultAdapter(resultItems);
        resultRecycler.setAdapter(resultAdapter);

        resultRefreshList.setAdapter(resultAdapter);

        bindListeners();

        // The first panel depends on connectivity: history when online, the error panel otherwise.
        if (CommonNetUtil.chackNetStatus(this)) {
            showState(STATE_HISTORY);
        } else {
            showState(STATE_ERROR);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // With page 1 loaded, a pull-up asks for page 2. With no keyword, the footer is completed
        // at once so it does not stay in its loading state.
        if (!TextUtils.isEmpty(keyword)) {
            presenter.search(keyword, page + 1);
        }else{
            resultRefreshList.onPullUpRefreshComplete();
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.statisticsOnEvent(HomeSearchActivity.this,getString(R.string.home_search_back));
                finish();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text fires onTextChanged with length 0, which switches back to
                // history when online.
                searchInput.setText("");
                searchInput.requestFocus();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field has text.
                boolean hasText = s.length() > 0;

                clearButton.setVisibility(hasText ? View.VISIBLE : View.GONE);

                // Only an emptied field while online returns to history; typing alone never starts
                // a search.
                if (s.length()==0 && CommonNetUtil.chackNetStatus(HomeSearchActivity.this)) {
                    showState(STATE_HISTORY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // This local keyword shadows the field; searchKeyword stores the field.
                String keyword = searchInput.getText().toString();
                if (keyword.length() > 0) {
                    searchKeyword(keyword);
                    isSearchByIme = true;
                }
                // Returns true for every editor action, so the event is consumed even when the
                // field is empty.
                return true;
            }
        });

        historyAdapter.setOnItemClickListener(new CustomBRecyclerViewAdapter.OnItemClickListener<HomeSearchHistoryBean>() {
            @Override
            public void onItemClick(int position, HomeSearchHistoryBean item) {
                // Picking a history entry runs the same search path as typing, including filling
                // the input.
                searchKeyword(item.getKey());
            }
        });

        resultAdapter.setOnItemClickListener(new CustomBRecyclerViewAdapter.OnItemClickListener<HomeSearchResultBean>() {
            @Override
            public void onItemClick(int position, HomeSearchResultBean item) {
                // When offline, the error panel is shown on top of the current panel without
                // changing state, so onResume's showState hides it again.
                if (CommonNetUtil.chackNetStatus(context)) {
                    /** 隐藏 netErrorLayout */
                    netErrorLayout.setVisibility(View.GONE);
                    /** 屏蔽引入数据Page引入的FoodDetailPage */
                    LiveEventBus.get().with(DietContent.FROM_HEALTH_DATA, Boolean.class).post(false);

                    // The detail screen gets only the food name, under the "foodName" extra.
                    Intent intent = new Intent(context,FoodDetailActivity.class);
                    intent.putExtra("foodName",item.getName());
                    startActivity(intent);
                }else{
                    searchInput.clearFocus();
                    netErrorLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until the network is back. History is always shown, and if a
                // keyboard search still had no results it is rerun, so its answer later replaces
                // the history panel through refreshed or showTips.
                if (CommonNetUtil.chackNetStatus(HomeSearchActivity.this)) {
                    String keyword = searchInput.getText().toString();
                    if (isSearchByIme && keyword.length() > 0) {
                        searchKeyword(keyword);
                    }
                    showState(STATE_HISTORY);
                }
            }
        });
    }

    /**
     * Fills the input and moves the cursor to the end. It always asks for page 1, so a new search
     * replaces the results, and it shows a progress dialog that refreshed, loaded or showTips
     * hides. The non-empty text does not trigger the watcher's switch to history.
     */
    private void searchKeyword(String keyword) {
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        presenter.search(keyword, 1);
        this.keyword = keyword;
        showProgressBarDialog();
    }

    /**
     * Hides all four panels before showing one, so at most one is visible; an unknown code falls
     * back to history.
     */
    private void showState(int state) {
        historyLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        if (state == STATE_EMPTY) {
            noResultLayout.setVisibility(View.VISIBLE);
        } else if (state == STATE_RESULT) {
            resultLayout.setVisibility(View.VISIBLE);
        } else if (state == STATE_HISTORY) {
            if (historyItems.size()>0) {
                historyTitle.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the title's space, so the list does not shift
                // when history first appears.
                historyTitle.setVisibility(View.INVISIBLE);
            }
            historyLayout.setVisibility(View.VISIBLE);
        } else if (state == STATE_ERROR) {
            netErrorLayout.setVisibility(View.VISIBLE);
        }else{
            historyLayout.setVisibility(View.VISIBLE);
        }
        this.state = state;
    }

    @Override
    protected void onResume() {
        statistisTag = "搜索页面";
        super.onResume();
        // Reapplies the saved panel, which also hides an error panel left by a tapped result while
        // offline.
        showState(this.state);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every destroy unbinds the presenter, including one made only to recreate the activity,
        // so it keeps no reference to this instance; unbinding writes the search history to storage.
        if (presenter != null) {
            presenter.unBind();
            presenter = null;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate; the constructor calls setPresenter, so the presenter field
        // is set from here on.
        new HomeSearchPresenter(this,this);
        AutoUtils.setSize(HomeSearchActivity.this, false, 750, 1334);
        super.onCreate(savedInstanceState);
        AutoUtils.auto(noResultLayout);
        AutoUtils.auto(netErrorLayout);
        AutoUtils.auto(historyLayout);
        AutoUtils.auto(searchBar);
    }
    @Override
    public void onBackPressed() {
        // Back from results or the empty panel returns to history instead of closing the screen.
        if (state == STATE_RESULT || state == STATE_EMPTY) {
            showState(STATE_HISTORY);
        } else {
            StatisticsUtil.statisticsOnEvent(this,getString(R.string.home_search_back));
            super.onBackPressed();
        }
    }


    /** 通过比对触屏点的坐标是否落在文本框上判断, 从而判断出否需要收起键盘 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the keyboard; other actions go to the window first and then to
        // onTouchEvent.
        if (ev.getAction()==MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();                                            //获取当前的焦点
            // The current focus may be null or not an EditText, in which case isShouldHideInput
            // returns false and the keyboard stays.
            if (isShouldHideInput(v,ev)) {                                                //判断这个焦点是否是文本编辑框
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window bounds.
     */
    public boolean isShouldHideInput(View v,MotionEvent event) {                        //判断这个view是否需要隐藏输入法
        boolean shouldHide = false;
        if (v!=null&&v instanceof EditText) {
            int[] ints = {
                    0,0
            };
            v.getLocationInWindow(ints);
            // For example, a field at left 40, top 100, 500 wide and 80 high gives right 540 and
            // bottom 180.
            int top = ints[1],bottom = top+v.getHeight(),left = ints[0],right = left+v.getWidth();
            // With those bounds, a touch at (300, 150) is inside and keeps the keyboard, while one
            // at (300, 400) hides it. The comparisons are strict, so a touch exactly on an edge
            // counts as outside.
            if (event.getX()>left&&event.getX()<right&&event.getY()>top&&event.getY()
                                                                                  < bottom) {
                shouldHide = false;
            }else{
                shouldHide = true;
            }
        }
        return shouldHide;
    }


    @Override
    public void initData() {
        presenter.getCache();
    }

    @Override
    public void cache(List<HomeSearchHistoryBean> list) {
        // Replaces the shown list with a copy of the presenter's entries, so later changes in the
        // presenter appear only on the next cache call.
        historyItems.clear();
        historyItems.addAll(list);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshed(List<HomeSearchResultBean> list) {
        // A null or empty first page shows the empty panel. In both branches the page resets to 1
        // and the progress dialog is hidden.
        if (list == null || list.size() == 0) {
            resultItems.clear();
            showState(STATE_EMPTY);
        } else {
            isSearchByIme = false;
            showState(STATE_RESULT);
            resultItems.clear();
            resultItems.addAll(list);
            resultAdapter.notifyDataSetChanged();
        }
        hideProgressBar();
        page = 1;
    }

    @Override
    public void setPresenter(IHomeSearchContract.IHomeSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loaded(List<HomeSearchResultBean> list,int page) {
        // An empty page leaves page unchanged, so the next pull-up asks for the same page number
        // again.
        if (list != null && list.size() > 0) {
            resultItems.addAll(list);
            resultAdapter.notifyDataSetChanged();
            this.page = page;
        }
        hideProgressBar();
        resultRefreshList.onPullUpRefreshComplete();
    }

    @Override
    public void foodDetail(FoodDetailBean foodDetailBean) {
        hideProgressBar();
        DateMealManager.getInstance().setType("",false);
    }



    @Override
    public void showTips(String msg) {
        hideProgressBar();
        resultRefreshList.onPullUpRefreshComplete();
        MToast.showToast(msg);
        
        // The error panel replaces the current one only when offline; otherwise the toast alone
        // reports the error.
        if (!CommonNetUtil.chackNetStatus(this)) {
            showState(STATE_ERROR);
        }
        
    }

}
