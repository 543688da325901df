/*
 * Binds each disease of a physiological system into a row with a name and a risk label, colouring
 * the label through HValueUtils.getHSystemRiskColor; BodySystemEntity shows these rows in its
 * popup list.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.domain.model.today.HealthValueDetailEntity;
import cn.garrotro.miao.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BodySystemAdapter extends BaseQuickAdapter<HealthValueDetailEntity.RvalueBaseDataListEntity.DiseaseListEntity, BaseViewHolder> {

    public BodySystemAdapter(@Nullable List<HealthValueDetailEntity.RvalueBaseDataListEntity.DiseaseListEntity> data) {
        // The layout is fixed, so callers pass only the data.
        super(R.layout.item_body_system, data);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, HealthValueDetailEntity.RvalueBaseDataListEntity.DiseaseListEntity item) {
        String title = item.getDiseaseName();

        helper.setText(R.id.tv_risk, item.getDiseaseRiskLevel());
        // The helper must return a colour string that Color.parseColor accepts, or binding throws.
        helper.setTextColor(R.id.tv_risk, Color.parseColor(HValueUtils.getHSystemRiskColor(item.getDiseaseRiskLevel())));
        TextView tv_title = helper.getView(cn.garrotro.clean.data.R.id.tv_title);
        TextView tv_risk = helper.getView(R.id.tv_risk);

        tv_title.setText(title);

        // Without a name, the title is hidden and the risk label centred; with a name, the label
        // moves to the end of the row beside it.
        if (TextUtils.isEmpty(title)) {
            tv_risk.setGravity(Gravity.CENTER);
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_risk.setGravity(Gravity.END);
        }
    }
}
