/*
 * Lists the drug specifications under one category and opens the add-record or add-reminder form
 * for the one tapped. initData reads type_sn, type and jump_type from the intent and requests the
 * list at once, and setSpecificationKindData receives the result and binds it to the list.
 */
package cn.garrotro.miao.bloodglucose.vp.drugclassification;

import android.content.Intent;
import android.graphics.Color;

import cn.garrotro.data.entity.SearchDrugBean;
import cn.garrotro.miao.bloodglucose.vp.SearchDrugAdapter;
import cn.garrotro.miao.bloodglucose.vp.adddrugremind.AddDrugRemindActivity;
import cn.garrotro.miao.bloodglucose.vp.addmedicalrecords.AddMedicalRecordsActivity;

import java.util.HashMap;
import java.util.List;

public class SpecificationKind extends DrugClassificationActivity {

    private String typeSn;

    @Override
    public void initData() {
        typeSn = getIntent().getStringExtra("type_sn");
        typeId = getIntent().getIntExtra("type", 1);
        // A missing jump_type falls back to 0, so taps then open AddDrugRemindActivity rather than
        // AddMedicalRecordsActivity.
        jumpType = getIntent().getIntExtra("jump_type", 0);
        loadSpecificationKinds();
    }

    @Override
    public void initView() {
        super.initView();
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("规格种类");
    }

    private void loadSpecificationKinds() {
        HashMap<String, Object> param = new HashMap<String, Object>() {{
            put("type_sn", typeSn);
            put("page_no", 1);
            // Asks for a single first page of up to 1000 entries, so everything comes back in one
            // request with no paging.
            put("page_size", 1000);
        }};

        presenter.getSpecificationKindData(param);
    }

    @Override
    public void setSpecificationKindData(List<SearchDrugBean.DataBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // The adapter and its click handler are made on the first non-empty result. Later results
        // only swap the list, and empty ones leave the rows already shown in place.
        if (searchAdapter == null) {
            searchAdapter = new SearchDrugAdapter(context, data, jumpType);
            searchAdapter.setmOncliclelstener(new SearchDrugAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SearchDrugBean.DataBean bean) {
                    openAddDrugPageWithBean(bean);
                }
            });
            recyclerView.setAdapter(searchAdapter);
        } else {
            searchAdapter.setList(data);
            searchAdapter.notifyDataSetChanged();
        }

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
