/*
 * Fills each food row of a meal in the one-key analysis with three texts from one record: the
 * name, the amount with its unit, and the calories.
 */
package cn.garrotro.miao.diet.mvp.analysis;

import android.content.Context;

import cn.garrotro.data.entity.home.DietBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.dialogfragment.ViewHolder;
import cn.garrotro.miao.diet.widget.CommonAdapter;

import java.util.List;

/**
 * 一键分析里一餐摄入的食物：名称、份量和热量
 */
public class AnalysisAdapter extends CommonAdapter<DietBean.RecordsBean> {

    public AnalysisAdapter(Context context, List<DietBean.RecordsBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, DietBean.RecordsBean item) {
        holder.setText(R.id.tv_food_name, item.getFood_name());
        // Amount and unit are joined with no space, so 200 and "g" show as 200g.
        holder.setText(R.id.tv_food_amount, item.getAmount() + item.getUnit());
        // A calory value of 350 shows as 350千卡.
        holder.setText(R.id.tv_food_calory, item.getCalory() + "千卡");
    }
}
