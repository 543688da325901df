/*
 * Runs circle search: an edit box sits above a container that swaps between a history fragment and
 * a result fragment. The keyboard's search action or the OnSearchKey callback reaches search().
 * search() shows the results, swaps the cancel text for a back icon and asks SearchViewModel for
 * page 1, limited to a circle id from the intent when one is given. The back icon, or system Back
 * while the icon shows, brings back the history view. While resumed, the activity also turns toast
 * events from the shared event bus into Toasts.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel;
import cn.garrotro.miao.appmain.tab.service.model.SearchViewModel;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.miaocircle.ui.fragment.SearchHistoryFragment;
import cn.garrotro.miao.miaocircle.ui.fragment.SearchResultFragment;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;

@Route(path = "/app/SearchActivity")
public class SearchActivity extends MiaoActivity implements SearchHistoryFragment.OnSearchKey {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(com.lxj.xpopup.R.id.container)
    FrameLayout container;
    private SearchViewModel searchViewModel;

    /**
     * Read from the "cirleId" extra; 0 means no circle, and search() then sends an empty id.
     */
    private int circleId;
    private SearchHistoryFragment searchHistoryFragment;
    private SearchResultFragment searchResultFragment;
    /**
     * Registered with observeForever only between onResume and onPause, because observeForever is
     * not bound to the lifecycle and would otherwise keep firing and keep a reference to the
     * activity.
     */
    private Observer<SimpleEvent> eventToastObserver;


    @Override
    protected boolean isTooltipTitleBar() {
        statusBarTheme = 1;
        return true;
    }

    @Override
    public int getContentViewName() {
        return R.layout.search_activity;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // Binding must come after setContentView so the annotated views already exist.
        ButterKnife.bind(this);
        searchViewModel=ViewModelProviders.of(this).get(SearchViewModel.class);
        circleId = getIntent().getIntExtra("cirleId", 0);
        // On a fresh start only the history fragment is added; the result fragment is created here
        // but added later by search().
        if (savedInstanceState == null) {
            searchHistoryFragment = SearchHistoryFragment.newInstance();
            searchResultFragment = SearchResultFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(com.lxj.xpopup.R.id.container, searchHistoryFragment)
                    .show(searchHistoryFragment)
                    .commitAllowingStateLoss();
        } else {
            // After recreation the fragment manager has already restored its fragments, so they
            // are picked up by type instead of being added again; the result fragment is only
            // there if a search had added it, hence the fallback below.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchHistoryFragment) searchHistoryFragment = (SearchHistoryFragment) f;
                else if (f instanceof SearchResultFragment) searchResultFragment = (SearchResultFragment) f;
            }
            if (searchResultFragment == null) searchResultFragment = SearchResultFragment.newInstance();
        }

        // Returns false so the action is not consumed; only IME_ACTION_SEARCH starts a search,
        // with the text exactly as typed.
        searchEdt.setOnEditorActionListener((v, actionId, event) -> {
            String keyword;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = searchEdt.getText().toString();
                search(keyword);
            }
            return false;
        });


        // The hint is also used by search() as the keyword when the box is empty.
        searchViewModel.getHotKeyStringIteratorLiveData().observe(this, hint -> {
            searchEdt.setHint(hint);
        });

        eventToastObserver= event -> {
            Toast.makeText(SearchActivity.this, event.getMsg(), Toast.LENGTH_SHORT).show();
        };



    }


    @OnClick(R.id.im_back)
    public void onImBackClicked() {
        // Undoes the changes search() makes: the cancel text returns, the back icon goes and the
        // box is cleared before history is shown again.
        tvCancle.setVisibility(View.VISIBLE);
        imBack.setVisibility(View.GONE);
        searchEdt.setText("");
        getSupportFragmentManager()
                .beginTransaction()
                .show(searchHistoryFragment)
                .hide(searchResultFragment)
                .commitAllowingStateLoss();

    }


    @Override
    protected void onPause() {
        super.onPause();
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).removeObserver(eventToastObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent.class).observeForever(eventToastObserver);
    }

    @OnClick(R.id.tv_cancle)
    public void onTvCancleClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back icon is visible only while results are shown, so its visibility acts as the
        // state flag here.
        if (imBack.getVisibility() == View.VISIBLE) {
            onImBackClicked();
        } else {
            super.onBackPressed();
        }
    }



    /**
     * Shows the result fragment and runs the search. System Back undoes the swap to the history
     * fragment through onBackPressed.
     */
    @Override
    public void search(String keyword) {
        StatisticsUtil.statisticsOnEvent(this, "89_02_00", "圈子搜索");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager() .beginTransaction();
        // Adding a fragment that is already added throws, so it is added on the first search only.
        if (!searchResultFragment.isAdded()) {
            fragmentTransaction.add(com.lxj.xpopup.R.id.container, searchResultFragment);
        }
        fragmentTransaction
                .show(searchResultFragment)
                .hide(searchHistoryFragment)
                .commitAllowingStateLoss();
        tvCancle.setVisibility(View.GONE);
        imBack.setVisibility(View.VISIBLE);
        // Example: an empty box showing a hot-key hint searches for the hint text.
        if (TextUtils.isEmpty(keyword)) keyword = searchEdt.getHint().toString();
        // Requests page 1; a circleId of 25 is sent as "25", while 0 is sent as an empty string.
        searchViewModel.search(keyword,1,(circleId != 0 ? circleId + "" : ""));
        // Writing the keyword back shows a hint-based search in the box, and the selection puts
        // the cursor at the end.
        searchEdt.setText(keyword);
        searchEdt.setSelection(keyword.length());
    }
}
