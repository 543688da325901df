/*
 * Binds each high blood pressure plan entity into one item_high_blood_better_plan row: the image
 * URL goes into iv_bg with corners rounded by 20, and the plan name goes into tv_plan_name.
 */
package cn.garrotro.miao.main.health.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.domain.model.health.HighBloodBetterPlanEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.util.imageEngine.impl.GlideEngine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 高血压 - 更好更新方案 适配器
 */

public class HighBloodBetterPlanAdapter extends BaseQuickAdapter<HighBloodBetterPlanEntity, BaseViewHolder> {

    public HighBloodBetterPlanAdapter(@Nullable List<HighBloodBetterPlanEntity> data) {
        super(R.layout.item_high_blood_better_plan, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HighBloodBetterPlanEntity item) {

        GlideEngine.loadCornerImageByGlideTransform(helper.getView(R.id.iv_bg), item.getImgUrl(), null, 20);
        // The name is trimmed before display, so every item needs a non-null plan name. The view
        // id comes from the mlib module's R class, not the app's own R.
        helper.setText(cn.garrotro.miao.mlib.R.id.tv_plan_name, item.getPlanName().trim());
    }
}
