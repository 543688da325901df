package cn.garrotro.miao.diet.mvp.fooddetail;

import cn.garrotro.data.entity.fooddetail.AllNutrimentBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import java.util.List;

/**
 * One nutrient a row: its name, and its amount with the unit, in the food detail's nutrient row.
 */
public class NutriListAdapter extends CustomARecyclerViewAdapter<AllNutrimentBean> {

    public NutriListAdapter(List<AllNutrimentBean> dataLists) {
        super(dataLists);
    }

    @Override
    public void convert(VH holder, AllNutrimentBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_kcal, item.getNum() + " " + item.getUnit());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.diet_food_detail_nutrient_item;
    }
}
