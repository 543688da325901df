/*
 * Binds each basic nutrient of a food into a recycler row: the nutrient name, its amount followed
 * by its unit, and the claim text in a third view.
 */
package cn.garrotro.miao.diet.mvp.fooddetail.adapter;

import android.widget.TextView;

import cn.garrotro.data.entity.diet.FoodMsgBean;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.mlib.R;

import java.util.List;

public class FoodNutrientAdapter extends CustomARecyclerViewAdapter<FoodMsgBean.NutritionListBean.BasicNutrientPropertiesBean> {
    public FoodNutrientAdapter(List<FoodMsgBean.NutritionListBean.BasicNutrientPropertiesBean> dataLists) {
        super(dataLists);
    }

    @Override
    public void convert(VH holder, FoodMsgBean.NutritionListBean.BasicNutrientPropertiesBean item, int position) {
        TextView tvName = (TextView) holder.getView(cn.garrotro.miao.R.id.tv_name);
        TextView tvKcal = (TextView) holder.getView(R.id.tv_kcal);
        TextView tvUnit = (TextView) holder.getView(2131300816);
        tvName.setText(item.getCname());
        String nums = item.getNum();
        // Only an amount of exactly "0" becomes "--", so "0" with unit "g" shows "-- g"; "0.0"
        // does not match and is shown as it is.
        if ("0".equals(nums)) {
            nums = "--";
        }
        tvKcal.setText(nums + " " + item.getUnit());
        tvUnit.setText(item.getClaim());

    }

    @Override
    public int getLayoutId(int viewType) {
        return cn.garrotro.miao.R.layout.diet_food_detail_nutrient_item;
    }
}
