/*
 * Search-and-invite screen. The header's search field triggers presenter.getOldInviteList, with
 * empty input and network state checked first. Results fill a RecyclerView through an adapter that
 * is built once and given the presenter, so rows can call invite. An empty result shows the
 * no-data view. Invite outcomes return through callBackStatus, which disables the row's button on
 * status 1. The right-hand header text records a statistics event and closes the screen.
 */
package cn.garrotro.miao.careold.mvp.invite;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.OldSearchList;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.adapter.OldInviteRecyclerViewAdapter;
import cn.garrotro.miao.careold.view.OldSpacesItemDecoration;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.searchview.SearchHeaderView;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonNetUtil;

import java.util.List;

/**
 * 邀请老人页面
 */

public class OldInviteActivity extends MiaoActivity implements IOldInviteContract.IOldInviteView,SearchHeaderView.SearchHeaderRightViewListener, SearchHeaderView.SearchHeaderViewListener {
    private SearchHeaderView searchHeaderView;
    private RecyclerView recyclerView;
    private OldInviteRecyclerViewAdapter adapter;
    private OldInvitePresenter presenter;
    /**
     * This default placeholder is hidden on the first search that has input and is never shown
     * again here.
     */
    private LinearLayout emptyLayout;


    @Override
    public int getContentViewName() {
        return R.layout.activity_old_invite;
    }

    @Override
    public int getNoDataErrViewName() {
        return R.layout.old_search_invite_nodata;
    }

    @Override
    public int getHeaderViewName() {
        return R.layout.old_search_head;
    }

    /**
     * Nothing loads on entry, and the list stays empty until a search is made.
     */
    @Override
    public void initData() {

    }

    @Override
    protected void noDataErrViewOnClick() {

    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        presenter = new OldInvitePresenter(this,context);
        searchHeaderView = (SearchHeaderView) findViewById(R.id.searchheaderview);
        searchHeaderView.setInputFocus(true);
        searchHeaderView.setRightText("取消");
        searchHeaderView.setSearchDefaultText("输入昵称或手机号");
        searchHeaderView.setRightTextColor(getResources().getColor(R.color.old_987de6));
        searchHeaderView.setLeftButtonGone();
        searchHeaderView.setSearchHeaderViewListener(this);
        searchHeaderView.setSearchHeaderRightViewListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new OldSpacesItemDecoration(this, 1));
        // Up to 100 off-screen rows stay cached, so their button states, such as a disabled
        // invite, are not rebound.
        recyclerView.setItemViewCacheSize(100);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_default);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset below keep unBind from running twice.
        if (presenter == null) {
            return;
        }
        presenter.unBind();
        presenter = null;
    }


    @Override
    public void setPresenter(IOldInviteContract.IOldInvitePresenter presenter) {
    }


    @Override
    public void onError(int code, String message) {
        hideProgressBar();
        MToast.showToast(message);
    }

    @Override
    public void callBackStatus(OldStatusBean data,TextView button) {

        if (data == null)
            return;
        // Only status 1 counts as sent. The button loses its background, turns grey, changes its
        // text and is disabled so it cannot be invited again. Any other status only shows a toast.
        if (1 == data.getStatus()){
            button.setBackgroundResource(0);
            button.setTextColor(context.getResources().getColor(R.color.old_dcdcdc));
            button.setText("等待对方接受");
            button.setEnabled(false);
        }
        else  {
            MToast.showToast("邀请失败");
        }
    }


    @Override
    public void rightTextClickListener() {
        StatisticsUtil.statisticsOnEvent(this,"38-01-008","邀请页面，右上角“取消”按钮");

        finish();
    }

    @Override
    public void searchClearListener() {
        searchHeaderView.clearInputContent();
    }

    @Override
    public void setOldInviteList(List<OldSearchList.UserListBean> list) {
        hideProgressBar();
        // A null or empty list shows the no-data view and leaves the RecyclerView and adapter as
        // they were.
        if (list == null || list.size() == 0) {
            showNoDataErrView();
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            // The no-data view is hidden only when it is currently visible. The no-network view is
            // always hidden.
            if (noDataErrView.getVisibility() == View.VISIBLE)
                hideNoDataErrView();
            hideNoNetErrView();
            // The adapter is created once, with the presenter. Later searches swap in the new list
            // and refresh.
            if (adapter == null) {
                adapter = new OldInviteRecyclerViewAdapter(context, getSupportFragmentManager(), list,presenter);
                recyclerView.setAdapter(adapter);
            }else {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void startSearchClickListener() {
        String keyWords = searchHeaderView.getrInputContent();
        // An empty keyword shows a toast and leaves the list and views untouched.
        if (TextUtils.isEmpty(keyWords)) {
           MToast.showToast("输入框为空");
        }else {
            emptyLayout.setVisibility(View.GONE);
            if (CommonNetUtil.chackNetStatus(this)) {
                hideNoNetErrView();
                // The search type is fixed at 100 here.
                presenter.getOldInviteList(keyWords,100);
            } else
                showNoNetErrView();
        }
    }


}
