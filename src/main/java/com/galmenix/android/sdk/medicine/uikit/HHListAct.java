/*
 * Abstract list screen that wires up a toolbar, a SwipeRefreshLayout, a RecyclerView and an
 * optional HHStatusLayout, all looked up by id in the common list layout. Subclasses supply
 * createDataController and doItemClick, and call setAdapter once there is content to show.
 * initData builds the data controller and then calls loadData, which shows a loading state and
 * calls onRefresh, the same callback that a swipe triggers. Whether loading shows the full-page
 * status view or only the refresh spinner depends on whether mAdapter is still null. Because of
 * this, clearAdapter makes the next load look like a first load.
 */
package com.galmenix.android.sdk.medicine.uikit;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galmenix.android.sdk.medicine.uikit.widget.HHStatusLayout;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.sdk.hhmedicinesdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/***
 * 列表基类，包含Toolbar、SwipeRefreshLayout、Recycle
 * */
abstract public class HHListAct<A extends BaseQuickAdapter,D> extends HHActivity implements SwipeRefreshLayout.OnRefreshListener{

    protected Toolbar mToolbar;

    /**
     * Created in initData by createDataController and null until then.
     */
    protected D mDataController;

    protected A mAdapter;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected RecyclerView mRecyclerView;

    /**
     * A layout may leave out the status view, so every use checks for null. showError then falls
     * back to a toast, showEmpty does nothing, and doLoading uses the spinner instead.
     */
    @Nullable
    protected HHStatusLayout mStatusView;

    abstract protected D createDataController();

    private void recyclerViewConfig() {
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Maps the library's item touch callbacks to the overridable hooks. Child clicks and long
        // clicks default to no-ops, while simple clicks go to the abstract doItemClick.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                doItemChildClick(view,position);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                doItemLongClick(position);
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                doItemClick(position);
            }
        });
    }

    protected void doItemChildClick(View view,int position){

    }

    protected void doItemLongClick(int position){
    }

    abstract protected void doItemClick(int position);

    @Override
    protected void initData() {
        this.mDataController = this.createDataController();
        this.loadData();
    }

    protected void loadData(){
        // The loading indicator is turned on before onRefresh starts the request, so progress is
        // visible for the whole load.
        this.doLoading();
        this.onRefresh();
    }

    @Override
    protected void initView() {
        HHTheme.INSTANCE.setStatusBar(this);
        this.mToolbar = findViewById(R.id.toolbar);
        this.initActionBar(this.mToolbar);

        this.mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        this.mRecyclerView = findViewById(R.id.hh_recycler);
        // Both views are optional. A layout without them skips refresh wiring or list setup
        // instead of failing.
        if(this.mSwipeRefreshLayout != null){
            this.mSwipeRefreshLayout.setOnRefreshListener(this);
            this.mSwipeRefreshLayout.setColorSchemeResources(R.color.hh_medicine_blue);
        }
        if (mRecyclerView != null) {
            recyclerViewConfig();
        }
        mStatusView = findViewById(R.id.status);
    }

    /**
     * A null adapter means nothing has been shown yet; doLoading uses this to choose the full-page
     * loader over the pull spinner.
     */
    protected boolean needCreateAdapter(){
        return this.mAdapter == null;
    }

    /**
     * adapterSetting runs before the adapter is attached, so subclasses can configure it first.
     * The status view switches to content even when the adapter passed in is null.
     */
    protected void setAdapter(A mAdapter) {
        this.mAdapter = mAdapter;
        if(this.mAdapter != null){
            this.adapterSetting();
            this.mRecyclerView.setAdapter(this.mAdapter);
        }
        this.showContent();
    }

    protected void showContent(){
        if(mStatusView != null){
            mStatusView.showContent();
        }
    }

    protected void adapterSetting(){

    }

    /**
     * Only the field is cleared and the RecyclerView keeps its current adapter, but the next
     * doLoading treats the screen as empty and shows the full-page loader.
     */
    protected void clearAdapter(){
        this.mAdapter = null;
    }

    protected void closeRefresh(){
        if(this.mSwipeRefreshLayout != null){
            this.mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    protected void disableRefresh(){
        if(this.mSwipeRefreshLayout != null){
            this.mSwipeRefreshLayout.setEnabled(false);
        }
    }

    protected void doLoading(){
        // Example: on the first load mAdapter is null, so the status view shows loading; after
        // setAdapter, a reload only turns on the swipe spinner. Without a status view, the spinner
        // is used in both cases.
        if(this.mStatusView != null && this.needCreateAdapter()) {
            this.mStatusView.showLoading();
        }else if(this.mSwipeRefreshLayout != null){
            this.mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * add divider decoration
     * */
    protected void addDivider(){
        if(mRecyclerView != null){
            mRecyclerView.addItemDecoration(UIHelper.getRecyclerDiver(this));
        }
    }

    protected View getEmptyView(int layoutId){
        // Inflated against the RecyclerView's parent so it gets the right layout params, but it is
        // not attached. mRecyclerView must already be found here.
        return getLayoutInflater().inflate(layoutId,(ViewGroup)mRecyclerView.getParent(),false);
    }

    /**
     * default common layout
     *
     * @return id of layout res
     */
    @Override
    protected int bindContentLayout() {
        return com.galmenix.sdk.hhmedicinesdk.R.layout.hh_medicine_common_list_layout;
    }

    protected void showError(String error) {
        if (mStatusView == null) {
            errorTips(error);
            return;
        }
        // The retry click runs loadData again, which shows the loader and calls onRefresh, and
        // then reports the click to Sensors Data auto-tracking.
        mStatusView.showError(R.drawable.hh_status_loading_error, error, v -> {
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    protected void showEmpty(String text) {
        if (mStatusView != null) {
            mStatusView.showEmpty(R.drawable.hh_status_empty, text);
        }
    }

    protected void showEmpty(int iconRes, String text) {
        if (mStatusView != null) {
            mStatusView.showEmpty(iconRes, text);
        }
    }
}
