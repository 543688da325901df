/*
 * Binds each disease entry to a row showing its name and its risk level. The level text is colored
 * with the string HValueUtils.getHSystemRiskColor returns for that level, parsed by
 * Color.parseColor. Rows with no disease name show only the level, centered.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.domain.model.today.HealthValueDetailEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.home.fragment.h.HValueUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BodySystemAdapter extends BaseQuickAdapter<HealthValueDetailEntity.RvalueBaseDataListEntity.DiseaseListEntity, BaseViewHolder> {

    public BodySystemAdapter( @Nullable List<HealthValueDetailEntity.RvalueBaseDataListEntity.DiseaseListEntity> data) {
        super(R.layout.item_body_system, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HealthValueDetailEntity.RvalueBaseDataListEntity.DiseaseListEntity item) {

        String diseaseName = item.getDiseaseName();

        helper.setText(R.id.tv_status, item.getDiseaseRiskLevel());
        helper.setTextColor(R.id.tv_status, Color.parseColor(HValueUtils.getHSystemRiskColor( item.getDiseaseRiskLevel())));

        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvStatus = helper.getView(R.id.tv_status);
        tvTitle.setText(diseaseName);

        // Both branches set visibility and gravity because recycled rows may carry the other
        // state. An empty or null name hides the title and centers the status; otherwise the
        // status aligns to the end beside the title.
        if (TextUtils.isEmpty(diseaseName)) {
            tvStatus.setGravity(Gravity.CENTER);
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvStatus.setGravity(Gravity.END);
        }

    }

}
