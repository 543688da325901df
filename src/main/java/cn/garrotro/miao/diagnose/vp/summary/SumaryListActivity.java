/*
 * Lists consultation summaries in a pull-to-refresh RecyclerView with paging. Pulling down calls
 * presenter.refresh, which reloads page 1 and replaces the records; pulling up asks for the page
 * after currentPage and appends what comes back. records backs SummaryAdapter, so it is changed in
 * place and notifyDataSetChanged follows every change. forceStopLoad ends both pull indicators.
 */
package cn.garrotro.miao.diagnose.vp.summary;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.SummaryListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;
import cn.garrotro.miao.custom.activity.MiaoActivity;

import java.util.ArrayList;
import java.util.List;

public class SumaryListActivity extends MiaoActivity implements ISummaryContract.ISummaryListView,
        PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private ISummaryContract.ISummaryListPresenter presenter;
    private PullToRefreshRecycleView refreshView;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference. It must be changed in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    private ArrayList<SummaryListBean.RecordListBean> records = new ArrayList<>();
    private SummaryAdapter adapter;
    /**
     * The last page loaded. onRefresh resets it to 1, and each non-null onLoad advances it by one.
     */
    private int currentPage = 1;
    private LinearLayout emptyView;

    @Override
    public void forceStopLoad() {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
    }

    @Override
    public void initData() {
        presenter = new SummaryListPresenter(this);
        presenter.refresh();
    }

    @Override
    public void initView() {
        titleBarView.setTitleText("咨询总结");
        refreshView = (PullToRefreshRecycleView) getViewById(R.id.p_recycle);
        emptyView = (LinearLayout) getViewById(R.id.ll_empty);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setOnRefreshListener(this);
        // The refresh view wraps the RecyclerView, and the inner view is configured directly
        // below.
        recyclerView = refreshView.getRefreshableView();

        //关闭 recyclerView 见底弹性效果
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setVerticalFadingEdgeEnabled(false);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SummaryAdapter(records);
        recyclerView.setAdapter(adapter);

        refreshView.setAdapter(adapter);
    }

    /**
     * Ends the pull-up indicator whatever the result. A null list leaves both the page counter and
     * the data unchanged.
     */
    @Override
    public void onLoad(List<SummaryListBean.RecordListBean> recordList, int cnt) {
        //加载内容
        refreshView.onPullUpRefreshComplete();
        if (recordList != null) {
            currentPage++;
            records.addAll(recordList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        presenter.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // For example, after a refresh currentPage is 1, so page 2 is requested; once that load
        // succeeds currentPage becomes 2, and the next pull asks for page 3.
        int next = currentPage + 1;
        presenter.load(next);
    }

    @Override
    public void onRefresh(List<SummaryListBean.RecordListBean> recordList) {
        refreshView.onPullDownRefreshComplete();
        if (recordList != null) {
            // A null result keeps the old list on screen. A non-null list, even an empty one,
            // replaces it and resets paging.
            currentPage = 1;
            records.clear();
            records.addAll(recordList);
            // The empty view becomes visible only when the fresh list is empty. INVISIBLE keeps
            // its space in the layout, and onLoad never changes it.
            if (records.size() > 0) {
                emptyView.setVisibility(View.INVISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(msg);
    }

    @Override
    public void setPresenter(ISummaryContract.ISummaryListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getContentViewName() {
        return R.layout.diagnose_activity_sumary_list;
    }
}
