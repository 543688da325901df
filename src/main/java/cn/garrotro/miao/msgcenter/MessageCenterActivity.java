/*
 * Shows the message center: header entries plus a paged list of message records in a
 * pull-to-refresh RecyclerView. A MessagePresent created in initData fetches the data and calls
 * back through the IMessageView methods, which fill the list, update read flags and turn the
 * mark-all-read button on or off. Page 1 is reloaded on each pull-down and on every onResume while
 * the user is logged in; pull-up appends the next page while hasMorePages holds. initData uses
 * recyclerView and refreshLayout, which are only assigned in initView, so initView has to run
 * first.
 */
package cn.garrotro.miao.msgcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.message.MessageHeaderBean;
import cn.garrotro.data.entity.messagecenter.MessageContentBean;
import cn.garrotro.data.entity.messagecenter.NoReadMsgEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.HeaderLoadingLayout;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.msgcenter.adapter.MessageContentAdapter;
import cn.garrotro.miao.ui.healthmanager.ImUserManager;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */

public class MessageCenterActivity extends MiaoActivity implements IMessageContract.IMessageView, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private PullToRefreshRecycleView refreshLayout;
    private RecyclerView recyclerView;
    private MessageContentAdapter adapter;
    private TextView markAllReadView;//标记为已读
    private LinearLayout noDataLayout;

    /**
     * Holds the 1-based number of the last page requested; pull-down and onResume reset it to 1,
     * and pull-up increments it before each request.
     */
    private int currentPage = 1;
    private int pageSize = 20;  //每页加载条数
    /**
     * The same list object is handed to the adapter in initData, so the callbacks change it in
     * place and then notify the adapter rather than replacing it.
     */
    private List<MessageContentBean.RecordListBean> recordList;
    private MessagePresent presenter;
    private boolean hasMorePages = false;
    /**
     * Set once a first-page load returns records and never cleared here; while it is true,
     * onWindowFocusChanged does not show the empty-state view.
     */
    private boolean hasContent = false;

    @Override
    public int getContentViewName() {
        return R.layout.message_center_activity;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void initData() {
        presenter = new MessagePresent(context);
        presenter.attachView(this);
        recordList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MessageContentAdapter(context, recordList, presenter);
        recyclerView.setAdapter(adapter);
        refreshLayout.setAdapter(adapter);
        HeaderLoadingLayout headerLayout = (HeaderLoadingLayout) this.refreshLayout.getHeaderLoadingLayout();
        headerLayout.setHeaderBackGround(R.color.msg_center_blue);

    }

    @Override
    public void initView() {
        // The listener checks presenter for null because it is set up here, before initData
        // creates the presenter.
        markAllReadView = (TextView) titleBarView.addRightText("标为已读", v -> {
            if (presenter !=null){
                presenter.updateAllMessageReadStatus();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The button starts dimmed and not clickable; onHeaderDataBack turns it on once the unread
        // total is above zero.
        markAllReadView.setAlpha(0.5f);
        markAllReadView.setClickable(false);
        setHeaderTitleName("消息中心", getResources().getColor(R.color.mycenter_white));
        titleBarView.setBackgroundColor(getResources().getColor(R.color.mycenter_full_transparent));
        titleBarView.setDividerHeight(0);
        markAllReadView.setTextColor(Color.WHITE);
        setBackButtonImageResource(R.drawable.base_back_white);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        refreshLayout = (PullToRefreshRecycleView) findViewById(R.id.rv_parent);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        AutoUtils.auto(recyclerView);
        AutoUtils.auto(noDataLayout);
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void showLoding(String title) {

    }

    @Override
    public void hideLoding() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the 750 by 1334 design size is already in place when
        // the base class runs.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * @description 更新消息已读状态
     */

    @Override
    public void onMessageStatusUpdate(StatusBean extraInfo, String position) {
        // Only a status of 1 counts as success; a null result or any other status leaves the list
        // unchanged.
        if (null == extraInfo || extraInfo.getStatus() != 1) {
            return;
        }
        if ("-1".equals(position)) {//全部标为已读
            presenter.isHeaderRead();
            presenter.isContentRead(recordList);

        } else {//点击item
            // Any other position must be a decimal index, and the item is only changed when that
            // index lies inside recordList.
            int index = Integer.parseInt(position);
            MessageContentBean.RecordListBean recordListBean = null;
            if (index >= 0 && index < recordList.size()) {
                recordListBean = recordList.get(index);
            }
            if (null != recordListBean) {
                recordListBean.setReadStatus(1);//已阅读
                // The adapter position is the record index plus one, so record 0 is refreshed at
                // position 1 and record 4 at position 5.
                adapter.notifyItemChanged(index + 1, recordListBean);

            }
        }
    }

    @Override
    public void onGetNoReadMessageNumber(NoReadMsgEntity entity) {

    }

    /**
     * @param unReadNum 未读消息数目
     * @description 消息列表未读消息统计回调
     */

    @Override
    public void onHeaderDataBack(List<MessageHeaderBean> list, int unReadNum) {
        if (list != null) {
            adapter.setHeaderBeans(list);
        }
        // Adds the IM unread count to the server's count and truncates the sum to int. For
        // example, 2 IM messages plus 0 gives 2 and turns the button on, 0 plus 0 turns it off,
        // and a negative sum leaves it as it was.
        int totalUnreadMsg = (int) (ImUserManager.getInstance(context).getUnReadMsg() + unReadNum);
        if (totalUnreadMsg >=0) {
            if (totalUnreadMsg>0) {
                markAllReadView.setAlpha(1.0f);
                markAllReadView.setClickable(true);
            } else{
                markAllReadView.setAlpha(0.5f);
                markAllReadView.setClickable(false);
            }
        }
    }

    @Override
    public void onMsgContentDataBack(MessageContentBean data) {
        if (null != data) {
            // With currentPage 1 and 3 total pages, more pages remain; once currentPage reaches 3,
            // 3 < 3 is false and pull-up stops sending requests.
            hasMorePages = currentPage < data.getTotalPage();
            CommonLog.e("onMsgContentDataBack", "mCurrentPage:" + currentPage + "totalpage:" + data.getTotalPage());
            // Replaces the whole list with the returned page; the local recordList hides the
            // field, so the field is reached through this.
            recordList.clear();
            List<MessageContentBean.RecordListBean> recordList = data.getRecordList();
            if (recordList != null) {
                if (recordList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    hasContent = true;
                }
                this.recordList.addAll(recordList);
                adapter.notifyDataSetChanged();
            }

        }
        // Both refresh states are finished even when data is null, so neither indicator keeps
        // spinning.
        if (null != refreshLayout) {
            refreshLayout.onPullDownRefreshComplete();
            refreshLayout.onPullUpRefreshComplete();
        }


    }

    @Override
    public void onLoadMore(MessageContentBean data) {
        if (data != null) {
            // currentPage was already incremented in onPullUpToRefresh, so this compares the page
            // just loaded with the total.
            hasMorePages = currentPage < data.getTotalPage();
            List<MessageContentBean.RecordListBean> recordList = data.getRecordList();
            if (recordList != null) {
                this.recordList.addAll(recordList);
                adapter.notifyDataSetChanged();
            }
            refreshLayout.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onError(int code, String message) {
        MToast.showToast(message);
        if (null != refreshLayout) {
            refreshLayout.onPullDownRefreshComplete();
            refreshLayout.onPullUpRefreshComplete();
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Without a presenter or a network connection, the pull-down indicator is closed at once
        // instead of waiting for a callback that will not come.
        if (presenter == null || !CommonNetUtil.chackNetStatus(context)) {
            refreshLayout.onPullDownRefreshComplete();
            return;
        }
        currentPage = 1;
        // The isLoadMore flag is false for this fresh first-page load and true for pull-up; the
        // tipno argument is 0 in both.
        presenter.getMsgContentData(1, pageSize,0,false);
        presenter.getHeaderData();
        presenter.getUnReadMsg();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (hasMorePages && CommonNetUtil.chackNetStatus(context)) {
            currentPage++;
            CommonLog.e("onPullUpToRefresh", "mCurrentPage:" + currentPage);
            presenter.getMsgContentData(currentPage, pageSize,0,true);
        } else {
            if (null != refreshLayout) {
                refreshLayout.onPullUpRefreshComplete();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserManager.getInstance(context).isLogin()) {

            presenter.getHeaderData();
            currentPage = 1;
            presenter.getMsgContentData(1, pageSize,0,false);
            presenter.getUnReadMsg();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The empty-state view is shown once the window has focus, when refreshLayout has a real
        // height. Its bottom margin is half that height minus a tenth, so 1000 px gives 500 - 100
        // = 400. The cast needs the view's parent to be a RelativeLayout.
        if (!hasContent && noDataLayout.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noDataLayout.getLayoutParams();
            layoutParams.bottomMargin = refreshLayout.getHeight() / 2 - refreshLayout.getHeight() / 10;
            noDataLayout.setLayoutParams(layoutParams);
            noDataLayout.setVisibility(View.VISIBLE);


        }
    }
}
