/*
 * Screen listing the heart-rate records for one day. initView reads the day from the intent and
 * sets up the title bar and list. initData creates and attaches the presenter and starts a load
 * behind a progress dialog. The presenter answers through onHeartDetailCallback, which chooses
 * between the no-network view, the no-data view and the filled list. Tapping the no-network view
 * repeats the same load.
 */
package cn.garrotro.miao.plus.vp.heart.detail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPHeartDateHistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class MPHeartDetailActivity extends MiaoActivity
        implements MPHeartDetailContract.IMPHeartDetailView, AdapterView.OnItemClickListener {

    private MPHeartDetailPresenter presenter;

    private ArrayList<MPHeartDateHistoryBean> heartList;

    private MPHeartDetailAdapter adapter;

    protected ListView listView;

    /**
     * The day to show, in epoch milliseconds, taken from the "date" extra or the current time when
     * the extra is absent. The loads in initData and noNetErrViewOnClick both rely on initView
     * having set it.
     */
    private long date;

    @Override
    public int getContentViewName() {
        return R.layout.activity_mp_data_detail;
    }

    @Override
    public void createPresenter() {
        presenter = new MPHeartDetailPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        createPresenter();
        if (null != presenter) {
            showProgressBarDialog();
            presenter.loadDetail(date);
        }
    }

    @Override
    public void initView() {
        date = getIntent().getLongExtra("date", System.currentTimeMillis());

        setHeaderTitleName("静息心率详情");
        // The right-hand title text only shows the formatted day. Its click handler does nothing
        // beyond the analytics hook.
        TextView textView = (TextView) titleBarView.addRightText(CommonTimeUtil.fomateTime(date,"yyyy-MM-dd"), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        textView.setTextSize(11);
        textView.setTextColor(getResources().getColor(R.color.mp_9e9e9e));

        listView = findViewById(R.id.lv_bg_detail);
        listView.setOnItemClickListener(this);
        adapter = new MPHeartDetailAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void showLoding(String msg) {

    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        if (null != presenter) {
            showProgressBarDialog();
            presenter.loadDetail(date);
        }
    }

    @Override
    public void onHeartDetailCallback(ArrayList<MPHeartDateHistoryBean> beans) {
        // A null list, which the presenter sends on any error, shows the no-network view. An empty
        // list shows the no-data view, and the adapter keeps whatever rows it held before.
        hideProgressBar();
        if (beans != null){
            hideNoNetErrView();
            this.heartList = beans;
            if (heartList.size() == 0) {
                showNoDataErrView();
            } else {
                hideNoDataErrView();
                adapter.setArrayList(beans);
                adapter.notifyDataSetChanged();
            }
        }else{
            showNoNetErrView();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (heartList != null) {
            int size = heartList.size();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
