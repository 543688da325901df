/*
 * Screen that lists blood-glucose medication records. initData creates the presenter, which
 * registers itself with this view. Each onResume shows a progress dialog and requests records of
 * recordType, so the list is fetched again on return from the add or edit screen. The presenter
 * calls setData, which either shows the empty view or copies each group's records into an ordered
 * map for the adapter, or it calls onError, which shows a toast. Tapping a row opens the edit
 * screen for that record, and the empty view's button opens the add screen.
 */
package cn.garrotro.miao.bloodglucose.vp.medicalrecords;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.MedicalRecordsBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.vp.addmedicalrecords.AddMedicalRecordsActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 血糖就医记录界面
 */
public class MedicalRecordsActivity extends MiaoActivity implements MedicalRecordsContract.IMedicalRecordsView {

    protected MedicalRecordsPresenter presenter;
    protected RecyclerView recyclerView;
    protected GroupRecyAdapter adapter;
    protected View emptyView;
    protected TextView tipsView;

    protected void trackAddRecordClick() {
        StatisticsUtil.statisticsOnEvent(this, getString(R.string.bglu_add_medication_record), "用药记录页面，添加用药记录按钮");
    }

    protected void openEditRecord(MedicalRecordsBean.ListBean bean) {
        Intent intent = new Intent(getApplicationContext(), AddMedicalRecordsActivity.class);
        // The record passed here is the copy made in setData, not the bean from the response.
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    protected void openAddRecord() {
        startActivity(new Intent(MedicalRecordsActivity.this, AddMedicalRecordsActivity.class));
    }

    /**
     * Type string sent to getData on every resume.
     */
    protected String recordType = "bg";

    /**
     * Keyed by the group time and kept in insertion order, so groups appear in the order the
     * response lists them. It is cleared and refilled on every successful setData.
     */
    protected LinkedHashMap<String, ArrayList<MedicalRecordsBean.ListBean>> records = new LinkedHashMap<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
        recyclerView = null;
        // The check guards against an onDestroy that runs without a presenter. unBind makes the
        // presenter drop its view reference.
        if (presenter == null) return;
        presenter.unBind();
        presenter = null;
    }

    protected void pauseStatisticsTag() {
        statistisTag = "血糖–用药记录";
    }

    protected void resumeStatisticsTag() {
        statistisTag = "血糖–用药记录";
    }

    @Override
    protected void onPause() {
        // The tag is assigned before the superclass's onPause runs.
        pauseStatisticsTag();
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumeStatisticsTag();
        super.onResume();
        // The dialog is hidden again in setData or onError.
        showProgressBarDialog();
        // Relies on initData having created the presenter before the first resume.
        presenter.getData(recordType);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_medical_records;
    }

    @Override
    public void initData() {
        presenter = new MedicalRecordsPresenter(this, context);
    }

    @Override
    public void initView() {

        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("用药记录");
        titleBarView.setDividerColor(getResources().getColor(R.color.bglu_e9e9e9));
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupRecyAdapter(this);
        adapter.setOnChildClick(new GroupRecyAdapter.OnChildClick() {
            @Override
            public void onClick(MedicalRecordsBean.ListBean medicalRecordsBean) {
                openEditRecord(medicalRecordsBean);
            }
        });
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.rl_empty);
        // This button sits in the empty view and leads to adding a record.
        findViewById(R.id.btn_load_again).setOnClickListener(this);
        tipsView = findViewById(R.id.tv_tips);
    }

    @Override
    public void setPresenter(MedicalRecordsContract.IMedicalRecordsPresenter presenter) {

    }

    @Override
    public void setData(List<MedicalRecordsBean> list) {
        hideProgressBar();
        // A null or empty result shows the empty view and returns without touching the adapter,
        // whose old rows just stay hidden.
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        records.clear();
        for (MedicalRecordsBean bean : list) {
            // 第一层数据
            String time = bean.getTime();
            ArrayList<MedicalRecordsBean.ListBean> beans = new ArrayList();
            // 第二层数据
            List<MedicalRecordsBean.ListBean> list1 = bean.getList();
            for (MedicalRecordsBean.ListBean copy : list1) {
                // 浅拷贝,区分相同对象
                MedicalRecordsBean.ListBean shallowCopy = new MedicalRecordsBean.ListBean(copy.getDrug_name());
                shallowCopy.setDrug_dose(copy.getDrug_dose());
                shallowCopy.setDrug_id(copy.getDrug_id());
                shallowCopy.setDrug_spec(copy.getDrug_spec());
                shallowCopy.setDrug_unit(copy.getDrug_unit());
                shallowCopy.setId(copy.getId());
                shallowCopy.setType(copy.getType());
                shallowCopy.setUse_time(copy.getUse_time());
                beans.add(shallowCopy);
            }
            // A repeated time key replaces the earlier group's records but keeps that group's
            // first position, because LinkedHashMap re-insertion does not reorder keys.
            records.put(time, beans);
        }
        adapter.setList(records);
    }

    @Override
    public void onError(int type, String msg) {
        hideProgressBar();
        // The message is shown as it is, and the error type is not used.
        MToast.showToast(msg);
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int i = v.getId();
        // Logs the add-record event and opens the add screen.
        if (i == R.id.btn_load_again) {
            trackAddRecordClick();
            openAddRecord();
        }
    }
}
