/*
 * Shows one list of detail entries. initView builds the title bar and the list with its adapter.
 * initData creates the presenter, attaches this activity as its view and asks for one load. The
 * presenter's callback then refills the list or shows the no-data view. The activity is registered
 * as the pull-to-refresh listener, but both pull modes are switched off, so the list is filled
 * only by the request made in initData.
 */
package cn.garrotro.miao.business.usercenter.ui.details;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import cn.garrotro.data.entity.MDetailBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.business.usercenter.ui.mbank.adapter.MDetailAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MDetailActivity extends MiaoActivity implements PullToRefreshBase.OnRefreshListener<ListView>
        , DetailContract.IDetailView {


    /**
     * Raw list handed to the adapter; onMDetailsDataBack refills this same object in place instead
     * of replacing it.
     */
    private ArrayList dataList;
    private Context context;

    private PullToRefreshListView refreshListView;

    private MDetailAdapter adapter;

    private ListView listView;

    private MDetailPresent presenter;

    /* 页面数据初始化 */
    @Override
    public void initData() {
        // The presenter gets the application context that initView stores in this field.
        presenter = new MDetailPresent(context);
        presenter.attachView(this);

        // Asks for page 1 with size 1000 in a single request; with pulling disabled, nothing else
        // adds rows later.
        presenter.loadMDetails(1, 1000);

        setNoDataText("暂无任何记录");
    }

    /* 页面布局初始化 */
    @Override
    public void initView() {
        context = getApplicationContext();
        titleBarView.setTitleText("妙币明细");
        titleBarView.setDividerHeight(0);

        /*添加分割线*/
        titleBarView.setDivider(getResources().getDrawable(R.drawable.title_line));
        // The height was zeroed above and is set here to 2 dp, converted to pixels for the screen
        // density.
        titleBarView.setDividerHeight(DensityUtil.dip2px(super.context, 2));

        refreshListView = (PullToRefreshListView) getViewById(R.id.prListView);
        refreshListView.setOnRefreshListener(this);

        listView = refreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);

        dataList = new ArrayList();
        adapter = new MDetailAdapter(context, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_m_detail_activity;
    }

    @Override
    public void createPresenter() {}

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {}

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void showLoding(String msg) {
    }

    @Override
    public void hideLoding() {
    }

    @Override
    public void onMDetailsDataBack(List<MDetailBean.DataEntity> list) {
        // A null or empty result leaves any rows already shown in place and only switches to the
        // no-data view.
        if (list != null && list.size() > 0) {
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            showNoDataErrView();
        }
    }
}
