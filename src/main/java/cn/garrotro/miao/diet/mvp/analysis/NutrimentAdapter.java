/*
 * Fills each nutrient row in the one-key analysis with the nutrient's name and its intake followed
 * by its unit.
 */
package cn.garrotro.miao.diet.mvp.analysis;

import android.content.Context;

import cn.garrotro.data.entity.home.NutrimentinDietBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.dialogfragment.ViewHolder;
import cn.garrotro.miao.diet.widget.CommonAdapter;

import java.util.List;

/**
 * 一键分析里当天各营养素的摄入量
 */
public class NutrimentAdapter extends CommonAdapter<NutrimentinDietBean> {

    public NutrimentAdapter(Context context, List<NutrimentinDietBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, NutrimentinDietBean item) {
        holder.setText(R.id.tv_nutriment_name, item.getName());
        // Intake and unit are joined with no space, so 12.5 and "g" show as 12.5g.
        holder.setText(R.id.tv_nutriment_intake, item.getIntake() + item.getUnit());
    }
}
