/*
 * Shows the user's wallet balance records as a list that loads more pages when pulled up. initData
 * uses the listView and context that initView sets, so initView must run first. initData attaches
 * a WalletDetailPresent and asks for page 1, which comes back through onWalletDetailDataBack and
 * replaces the list. Each pull-up asks for currentPage + 1; that page is appended through
 * onLoadMoreData. A failure arrives in onError, which rolls the page counter back.
 */
package cn.garrotro.miao.business.usercenter.ui.walletDetail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.garrotro.data.entity.wallet.WalletBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.business.usercenter.ui.walletDetail.adapter.WalletAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.CommonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的余额明细
 */

public class MyWalletDetailActivity extends MiaoActivity implements PullToRefreshBase.OnRefreshListener<ListView>, WalletDetailContract.IWalletView {


    private Context context;
    private PullToRefreshListView pullListView;
    private ListView listView;
    /**
     * The adapter is given this same list, so changing it and then calling notifyDataSetChanged
     * updates the rows.
     */
    private List dataList;
    private WalletAdapter adapter;
    private WalletDetailPresent presenter;


    /**
     * Gates pull-up loading and is set from each page's result; currentPage is the last page
     * requested and starts at 1.
     */
    private boolean hasMore = false;
    private int currentPage = 1;


    @Override
    public void initData() {

        dataList = new ArrayList();
        adapter = new WalletAdapter(context, dataList);
        listView.setAdapter(adapter);

        presenter = new WalletDetailPresent(context);
        presenter.attachView(this);
        // A page-1 request goes to onWalletDetailDataBack, because the presenter sends page 1 or
        // lower there rather than to onLoadMoreData.
        presenter.loadWalletDetails(1);

        setNoDataImage(R.drawable.mycenter_wallet_no_data);
        setNoDataText("暂无任何记录");

        // The dialog is hidden again in onWalletDetailDataBack or onError.
        showProgressBarDialog();

    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_wallet_details;
    }

    @Override
    public void initView() {
        // The application context is passed on to the adapter and the presenter.
        context = getApplicationContext();
        titleBarView.setTitleText("余额明细");
        pullListView = (PullToRefreshListView) getViewById(R.id.prListView);
        // Both pull directions start disabled; pull-up is turned on only when the first page comes
        // back full.
        pullListView.setPullRefreshEnabled(false);
        pullListView.setPullLoadEnabled(false);
        pullListView.setOnRefreshListener(this);
        listView = pullListView.getRefreshableView();
        listView.setSelector(new ColorDrawable(0x00000000));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AutoUtils.setSize(MyWalletDetailActivity.this, false, 750, 1334);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // presenter is still null if initData never ran; detaching cancels pending requests so
        // their callbacks do not reach a destroyed screen.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onError(int code, String desc) {
        MToast.showToast(desc);
        hideProgressBarDialog();
        // Undoes the increment from onPullUpToRefresh so the next pull retries the same page: a
        // failed request for page 3 sets the counter back to 2, and the next pull asks for 3
        // again.
        if (currentPage > 1) {
            currentPage--;
        }
        pullListView.onPullUpRefreshComplete();

    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void showLoding(String msg) {

    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void onLoadMoreData(List<WalletBean> result, boolean hasMore) {

        // A short page sets this false, so later pulls only close the footer.
        this.hasMore = hasMore;
        this.dataList.addAll(result);
        this.adapter.notifyDataSetChanged();
        pullListView.onPullUpRefreshComplete();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // The counter moves before the request so a success leaves it at the page just loaded.
        if (hasMore) {
            currentPage++;
            presenter.loadMoreWalletDetails(currentPage);
            CommonLog.e(TAG, "currentPageNum:" + currentPage);
        } else {
            pullListView.onPullUpRefreshComplete();
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onWalletDetailDataBack(List<WalletBean> result) {
        hideProgressBarDialog();

        if (result != null && result.size() > 0) {
            hideNoDataErrView();
            // Only a full page suggests more records: 20 items turn pull-up on, while 7 leave it
            // off.
            if (result.size() == WalletDetailPresent.PAGE_SIZE) {
                hasMore = true;
                pullListView.setPullLoadEnabled(true);
            }
            // Clearing first makes a page-1 result replace the list instead of appending to it.
            dataList.clear();

            dataList.addAll(result);
            this.adapter.notifyDataSetChanged();
        } else {
            // A null or empty first page shows the empty-state image and text set in initData.
            showNoDataErrView();
        }

    }
}
