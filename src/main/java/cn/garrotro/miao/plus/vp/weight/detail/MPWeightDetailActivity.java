/*
 * Shows one day's weight records as a list and opens a record's report when a row is tapped.
 * initView reads the day from the "date" extra, defaulting to now, sets the title and date label,
 * and wires the ListView to an MPWeightDetailAdapter. initData then creates the presenter and
 * requests that day, and tapping the no-network view requests it again. onWeightDetailCallback
 * chooses between the no-network, no-data and list states and keeps the list for onItemClick,
 * which maps a tapped position back to a record id. onDestroy detaches the presenter, cancelling
 * its pending request.
 */
package cn.garrotro.miao.plus.vp.weight.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPWeightDateHistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.plus.vp.report.MPReportActivity;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 体重详情界面
 */
public class MPWeightDetailActivity extends MiaoActivity implements MPWeightDetailContract.IMPWeightDetailView,AdapterView.OnItemClickListener{
    /**
     * Day in milliseconds; set in initView and reused by both initData and the retry in
     * noNetErrViewOnClick.
     */
    private long date;

    private MPWeightDetailPresenter presenter;
    /**
     * 数据列表控件
     */
    protected ListView listView;
    /**
     * 适配器
     */
    private MPWeightDetailAdapter adapter;
    /**
     * 当前的体重数据
     */
    private ArrayList<MPWeightDateHistoryBean> weightList;
    /**
     * listView是否有header
     */
    private boolean hasHeader = false;
    @Override
    public void createPresenter() {
        presenter = new MPWeightDetailPresenter();
        presenter.attachView(this);
    }

    /**
     * Both loading hooks are empty; the screen shows the progress dialog itself in initData and in
     * the retry, and hides it in onWeightDetailCallback.
     */
    @Override
    public void showLoding(String str) {

    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void initData() {
        createPresenter();
        if (presenter != null) {
            showProgressBarDialog();
            presenter.loadHistory(date);
        }
    }

    @Override
    public void initView() {
        date = getIntent().getLongExtra("date",System.currentTimeMillis());
        setHeaderTitleName("体重详情");
        TextView textView = (TextView) titleBarView.addRightText(CommonTimeUtil.fomateTime(date, "yyyy-MM-dd"), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        textView.setTextSize(11);
        textView.setTextColor(getResources().getColor(R.color.mp_9e9e9e));

        listView = (ListView) findViewById(R.id.lv_bg_detail);
        listView.setOnItemClickListener(this);
        adapter = new MPWeightDetailAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        // The presenter is null after onDestroy, so a retry at that point sends nothing.
        if (presenter != null) {
            showProgressBarDialog();
            presenter.loadHistory(date);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_mp_data_detail;
    }

    @Override
    public void onWeightDetailCallback(ArrayList<MPWeightDateHistoryBean> list) {
        hideProgressBar();
        // A null list is what the presenter sends on error, so it shows the no-network view; an
        // empty list means the day has no records and shows the no-data view without touching the
        // adapter.
        if (list != null) {
            hideNoNetErrView();
            // Held by reference and also handed to the adapter, so onItemClick indexes the same
            // rows that are on screen.
            weightList = list;
            if (weightList.size() == 0) {
                showNoDataErrView();
            } else {
                hideNoDataErrView();
                adapter.setArrayList(list);
                adapter.notifyDataSetChanged();
            }

        } else {
            showNoNetErrView();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position;
        // hasHeader stays false on this screen, so the position is used as is; with a header,
        // position 0 would be clamped to 0 and open the first record.
        if (hasHeader) {
            index = position - 1 >= 0 ? position - 1 : 0;
        }
        // The size check ignores taps before any data has arrived; the report screen receives type
        // "weight" and the record's id.
        if (weightList != null && weightList.size() > index) {
            Intent intent = new Intent(this, MPReportActivity.class);
            intent.putExtra("type", "weight");
            intent.putExtra("record_id", weightList.get(index).getRecord_id());
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
