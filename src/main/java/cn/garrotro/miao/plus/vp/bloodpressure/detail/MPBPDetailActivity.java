/*
 * Full-screen list of one day's blood-pressure readings, driven through MPBPDetailPresenter.
 * initView reads the day from the "date" extra and builds the list, initData creates the presenter
 * and starts loadHistory, and the presenter answers through onBPDetailCallback. A null answer
 * shows the no-network view, whose click retries the same day. An empty answer shows the no-data
 * view. onDestroy detaches the presenter so its pending request is disposed.
 */
package cn.garrotro.miao.plus.vp.bloodpressure.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPBPDateHistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class MPBPDetailActivity extends MiaoActivity implements MPBPDetailContract.IMPBPDetailView, AdapterView.OnItemClickListener {
    protected ListView listView;
    private MPBPDetailAdapter mMPBPDetailAdapter;
    private ArrayList<MPBPDateHistoryBean> mRecords;
    /**
     * False because this list gets no header row, so list positions map directly onto mRecords.
     */
    private boolean mHasHeader = false;
    private MPBPDetailPresenter mPresenter;

    /**
     * Epoch milliseconds, because it defaults to System.currentTimeMillis() and is formatted as a
     * time.
     */
    private long mDate;


    @Override
    public int getContentViewName() {
        return R.layout.activity_mp_data_detail;
    }

    @Override
    public void initData() {
        createPresenter();
        // The presenter is null after onDestroy, which turns a late load into a no-op.
        if (mPresenter != null) {
            showProgressBarDialog();
            mPresenter.loadHistory(mDate);
        }
    }

    @Override
    public void createPresenter() {
        mPresenter = new MPBPDetailPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void initView() {

        mDate = getIntent().getLongExtra("date", System.currentTimeMillis());
        setHeaderTitleName("\u8840\u538b\u8be6\u60c5");

        // The right side of the title bar shows the day as yyyy-MM-dd. Its click handler only
        // reports tracking.
        TextView tv = (TextView) titleBarView.addRightText(CommonTimeUtil.fomateTime(mDate,"yyyy-MM-dd"), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Size 11 is in scaled pixels, the TextView default unit.
        tv.setTextSize(11);
        tv.setTextColor(getResources().getColor(R.color.mp_9e9e9e));

        listView = findViewById(R.id.lv_bg_detail);
        listView.setOnItemClickListener(this);
        mMPBPDetailAdapter = new MPBPDetailAdapter(this);
        listView.setAdapter(mMPBPDetailAdapter);

    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        if (mPresenter != null) {
            showProgressBarDialog();
            mPresenter.loadHistory(mDate);
        }

    }

    @Override
    public void showLoding(String message) {

    }

    @Override
    public void hideLoding() {

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int ps = position;
        // if the list has a header view, shift the position to the data index
        if (mHasHeader) {
            ps = position - 1;
            if (ps < 0) {
                ps = 0;
            }
        }
        // Guards against taps before the first answer and against positions beyond the loaded
        // list.
        if(mRecords!=null && mRecords.size()>ps ) {
            Intent intent = new Intent();
            intent.putExtra("record_id", mRecords.get(ps).getRecord_id());
            ModuleJumpUtil_New.toJump(this, "mjk://bp_data_unscramble",intent,true);
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    @Override
    public void onBPDetailCallback(ArrayList<MPBPDateHistoryBean> records) {
        // Closes the progress dialog opened by initData or noNetErrViewOnClick, on every answer
        // including failure.
        hideProgressBar();

        if (records != null) {
            hideNoNetErrView();
            mRecords = records;
            // An empty day shows the no-data view instead of passing the list to the adapter.
            if (mRecords.size() == 0) {
                showNoDataErrView();
            } else {
                hideNoDataErrView();
                mMPBPDetailAdapter.setArrayList(records);
                mMPBPDetailAdapter.notifyDataSetChanged();
            }

        } else {
            // A null list comes from the presenter's onError path, so it is shown as a network
            // failure.
            showNoNetErrView();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // detachView disposes the outstanding request. Clearing the field stops a later retry
            // from reaching a detached presenter.
            mPresenter.detachView();
            mPresenter = null;
        }
    }
}
