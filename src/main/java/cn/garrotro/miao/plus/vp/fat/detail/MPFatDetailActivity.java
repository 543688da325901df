/*
 * Activity showing the fat records of one day through an MVP pair. initView reads the "date"
 * extra, defaulting to the current time, and builds the list; initData creates
 * MPFatDetailPresenter and calls loadDetail(date); the presenter answers through
 * onFatDetailCallback. The callback chooses between the no-network view, the no-data view and the
 * filled list. Rows with a nonzero level open MPReportActivity for their record_id.
 */
package cn.garrotro.miao.plus.vp.fat.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPFatDateHistoryBean;
import cn.garrotro.data.entity.MPFatDateHistoryListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.plus.vp.report.MPReportActivity;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class MPFatDetailActivity extends MiaoActivity implements MPFatDetailContract.IMPFatDetailView,AdapterView.OnItemClickListener {

    private MPFatDetailPresenter presenter;
    /**
     * Millisecond timestamp set in initView; initData reads it, so initView must have run first or
     * loadDetail receives 0.
     */
    private long date;
    private MPFatDetailAdapter adapter;
    private ArrayList<MPFatDateHistoryBean> historyList;
    protected ListView listView;

    @Override
    public int getContentViewName() {
        return R.layout.activity_mp_data_detail;
    }

    @Override
    public void createPresenter() {
        presenter = new MPFatDetailPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        createPresenter();
        if (presenter != null){
            showProgressBarDialog();
            presenter.loadDetail(date);
        }
    }

    @Override
    public void initView() {
        date = getIntent().getLongExtra("date",System.currentTimeMillis());
        setHeaderTitleName("体脂详情");
        // The formatted date is shown as right-hand text in the title bar; its click listener only
        // reports the click to analytics.
        TextView textView =(TextView) titleBarView.addRightText(CommonTimeUtil.fomateTime(date,"yyyy-MM-dd"), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        textView.setTextSize(11);
        textView.setTextColor(getResources().getColor(R.color.mp_9e9e9e));
        listView = (ListView) findViewById(R.id.lv_bg_detail);
        listView.setOnItemClickListener(this);
        adapter = new MPFatDetailAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        // Tapping the no-network view repeats the same load for the same date.
        if (presenter != null){
            showProgressBarDialog();
            presenter.loadDetail(date);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            // Detaches the view from the presenter, and the null check in noNetErrViewOnClick then
            // skips any further loads.
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onFatDetailCallback(MPFatDateHistoryListBean bean) {
        hideProgressBar();
        // A null bean or null list is treated as a network failure; an empty list shows the
        // no-data view and leaves the adapter's previous rows in place.
        if (bean == null || bean.getList() == null){
            showNoNetErrView();
        }else{
            hideNoNetErrView();
            historyList = bean.getList();
            if (historyList.size() == 0){
                showNoDataErrView();
            }else {
                hideNoDataErrView();
                adapter.setArrayList(bean.getList());
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showLoding(String text) {

    }

    @Override
    public void hideLoding() {

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // There is no header view here, so the ListView position i indexes historyList directly;
        // level 0 records open nothing.
        if (historyList != null && historyList.size() > i && historyList.get(i).getLevel() != 0){
            Intent intent = new Intent(this,MPReportActivity.class);
            intent.putExtra("type", "fat");
            intent.putExtra("record_id",historyList.get(i).getRecord_id());
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
