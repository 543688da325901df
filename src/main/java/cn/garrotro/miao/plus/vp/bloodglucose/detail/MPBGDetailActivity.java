/*
 * Full-screen list of one day's blood glucose readings, built on MiaoActivity and an MVP
 * presenter. initView reads the day from the "date" extra, falling back to the current time, and
 * shows it in the title bar. initData creates the presenter and loads readings for the date field
 * that initView fills. The presenter answers through onBGDetailCallback, where null means the
 * request failed and an empty list means there are no readings.
 */
package cn.garrotro.miao.plus.vp.bloodglucose.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPBGDateHistoryBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 血糖详情页
 */

public class MPBGDetailActivity extends MiaoActivity implements MPBGDetailContract.IMPBGDetailView,AdapterView.OnItemClickListener{

    private MPBGDetailPresenter presenter;

    protected ListView listView;
    private MPBGDetailAdapter adapter;
    private long date;
    private ArrayList<MPBGDateHistoryBean> historyList;

    @Override
    public int getContentViewName() {
        return R.layout.activity_mp_data_detail;
    }

    @Override
    public void createPresenter() {
        // attachView gives the presenter this activity as the view it reports to through
        // onBGDetailCallback.
        presenter = new MPBGDetailPresenter();
        presenter.attachView(this);
    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void initData() {
        createPresenter();
        if (presenter != null){
            // The progress dialog shown here is hidden in onBGDetailCallback, which runs on both
            // success and failure.
            showProgressBarDialog();
            presenter.loadBGDetail(date);
        }
    }

    @Override
    public void initView() {
        date = getIntent().getLongExtra("date",System.currentTimeMillis());
        setHeaderTitleName("血糖详情");
        // The right-hand title text only shows the date; its click listener does nothing beyond
        // analytics tracking.
        TextView textViewRight = (TextView) titleBarView.addRightText(CommonTimeUtil.fomateTime(date, "yyyy-MM-dd"), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        textViewRight.setTextSize(11f);
        textViewRight.setTextColor(getResources().getColor(R.color.mp_9e9e9e));
        listView = (ListView)findViewById(R.id.lv_bg_detail);
        listView.setOnItemClickListener(this);
        adapter = new MPBGDetailAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void showLoding(String text) {

    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        // Retrying after a network error reloads the same day; presenter is null once onDestroy
        // has run.
        if (presenter != null){
            presenter.loadBGDetail(date);
        }
    }

    @Override
    public void onBGDetailCallback(ArrayList<MPBGDateHistoryBean> arrayList) {
        hideProgressBar();
        // The presenter passes null on error, so the network error view with its retry is shown
        // instead.
        if (arrayList != null){
            hideNoNetErrView();
            historyList = arrayList;
            //无数据
            if (historyList.size() == 0){
                // The adapter is left unchanged here, so any rows it held before stay in it.
                showNoDataErrView();
            }else {
                hideNoDataErrView();
                adapter.setArrayList(arrayList);
                adapter.notifyDataSetChanged();
            }
        }else {
            showNoNetErrView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            // Detaching also disposes the pending request, so its callback does not reach a
            // destroyed activity.
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This list has no header view, so the tapped position indexes historyList directly.
        if (historyList != null){
            MPBGDateHistoryBean bean = historyList.get(position);
            Intent intent = new Intent();
            intent.putExtra("record_id", bean.getRecord_id());
            ModuleJumpUtil_New.toJump(this, "mjk://bg_data_unscramble", intent, true);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
