/*
 * Shows a scrollable list of past sleep records passed in through the launching Intent under the
 * "datas" key. initView builds the RecyclerView with a vertical LinearLayoutManager and a
 * SleepChartRvAdapter, and initData then fills that adapter, so initView must run first. When the
 * extra is missing or its list is null or empty, the no-data layout is shown instead of the list.
 */
package cn.garrotro.miao.plus.vp.sleep.detail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.SleepDetailListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;

import java.util.ArrayList;

/**
 * 睡眠详情列表.
 */
public class MPSleepDetailActivity extends MiaoActivity implements MPSleepDetailContract.IMPSleepDetailView {

    protected RecyclerView recyclerView;

    private MPSleepDetailPresenter presenter;
    private SleepChartRvAdapter sleepChartRvAdapter;
    private ArrayList<Object> list = new ArrayList<>();

    @Override
    public void createPresenter() {
        presenter = new MPSleepDetailPresenter();
        presenter.attachView(this);
    }


    @Override
    public void initData() {
        createPresenter();
        SleepDetailListBean listBean = getIntent().getParcelableExtra("datas");//历史详情
        if (listBean != null && listBean.getList() != null && listBean.getList().size() != 0) {
            list.clear();
            list.addAll(listBean.getList());
            // The adapter gets the bean's own list through setList, and notifyDataSetChanged then
            // redraws every row.
            sleepChartRvAdapter.setList(listBean.getList());
            sleepChartRvAdapter.notifyDataSetChanged();
        } else {
            showNoDataErrView();
        }
    }


    @Override
    public void initView() {

        setHeaderTitleName("睡眠详情");

        recyclerView = (RecyclerView) findViewById(R.id.rvHistoryList);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager1);
        // A fresh empty list is handed to the adapter here, so the list shows no rows until
        // initData passes the records in.
        list = new ArrayList<>();
        sleepChartRvAdapter = new SleepChartRvAdapter(list, context);
        recyclerView.setAdapter(sleepChartRvAdapter);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_mpsleep_detail;
    }

    @Override
    public int getNoDataErrViewName() {
        return R.layout.view_mp_no_data;
    }


    @Override
    public void showLoding(String str) {

    }

    @Override
    public void hideLoding() {

    }
}
