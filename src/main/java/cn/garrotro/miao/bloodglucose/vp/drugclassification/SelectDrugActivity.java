/*
 * Drug picker screen that lists drug categories and injectable drugs grouped by type, then opens
 * the add-record or add-reminder form with the chosen drug. It reuses its parent's loading and
 * list setup, and overrides how category taps, needle data and search results are handled. Tapping
 * a category opens SpecificationKind and passes it type_sn, type and jump_type. The inherited
 * jumpType then decides which form a picked drug goes to: 1 opens medical records and any other
 * value opens reminders.
 */
package cn.garrotro.miao.bloodglucose.vp.drugclassification;

import android.content.Intent;
import android.graphics.Color;

import cn.garrotro.data.entity.DrugTypeBean;
import cn.garrotro.data.entity.NeedleListBean;
import cn.garrotro.data.entity.SearchDrugBean;
import cn.garrotro.miao.bloodglucose.vp.adddrugremind.AddDrugRemindActivity;
import cn.garrotro.miao.bloodglucose.vp.addmedicalrecords.AddMedicalRecordsActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectDrugActivity extends DrugClassificationActivity {

    /**
     * Groups of copied needle drugs keyed by type name. Insertion order keeps the server's group
     * order, and a repeated type name replaces that group's list but keeps its first position.
     */
    private LinkedHashMap<String, ArrayList<NeedleListBean.ListBean>> needleGroups = new LinkedHashMap<>();

    @Override
    protected void openDrugTypeList(DrugTypeBean drugTypeBean) {
        Intent intent = new Intent(this, SpecificationKind.class);
        intent.putExtra("type_sn", drugTypeBean.getType_sn());
        intent.putExtra("type", typeId);
        intent.putExtra("jump_type", jumpType);
        startActivity(intent);
    }

    @Override
    public void initData() {
        // Both values come from the launching intent and are set before super.initData() runs; a
        // missing "type" extra falls back to 1.
        filterKey = getIntent().getStringExtra("type_sn");
        typeId = getIntent().getIntExtra("type", 1);
        super.initData();

    }

    @Override
    public void initView() {
        super.initView();
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("选择药物");
    }

    @Override
    public void setNeedleListData(List<NeedleListBean> oldData) {
        // Empty or null data returns early, leaving whatever adapter is already on the list.
        if (oldData == null || oldData.size() == 0) {
            return;
        }
        NeedleGroupRecyAdapter adapter = new NeedleGroupRecyAdapter(this, jumpType);
        adapter.setOnItemViewClick(new NeedleGroupRecyAdapter.OnItemViewClick() {
            @Override
            public void onClick(NeedleListBean.ListBean bean) {
                openNeedleDrug(bean);
            }
        });
        recyclerView.setAdapter(adapter);
        // Cleared so a repeated load does not keep groups from the previous response.
        needleGroups.clear();
        for (NeedleListBean bean : oldData) {
            ArrayList<NeedleListBean.ListBean> list = new ArrayList<>();
            List<NeedleListBean.ListBean> shotDrugBean = bean.getList();
            for (NeedleListBean.ListBean drugBean : shotDrugBean) {
                // Each item is rebuilt with only name, spec, unit and id, so other fields of the
                // source bean are not passed on.
                NeedleListBean.ListBean newBean = new NeedleListBean.ListBean(drugBean.getDrug_name());
                newBean.setDrug_spec(drugBean.getDrug_spec());
                newBean.setDrug_unit(drugBean.getDrug_unit());
                newBean.setId(drugBean.getId());
                list.add(newBean);
            }

            needleGroups.put(bean.getType_name(), list);
        }

        adapter.setList(needleGroups);
    }

    protected void openNeedleDrug(NeedleListBean.ListBean bean) {
        Intent intent;
        if (1 == jumpType) {
            intent = new Intent(getApplicationContext(), AddMedicalRecordsActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), AddDrugRemindActivity.class);
        }
        intent.putExtra("listBean", bean);
        startActivity(intent);
    }

    @Override
    protected void openAddDrugPageWithBean(SearchDrugBean.DataBean drugBean) {
        Intent intent;
        if (1 == jumpType) {
            intent = new Intent(context.getApplicationContext(), AddMedicalRecordsActivity.class);
        } else {
            intent = new Intent(context.getApplicationContext(), AddDrugRemindActivity.class);
        }
        intent.putExtra("dataBean", drugBean);
        context.startActivity(intent);
    }
}
