/*
 * Binds each FSNormalBean of a food search list into a diet_normal_food_item row. The icon is
 * loaded from the item's image URL with rounded corners. The name is shown as given. The calorie
 * value is turned into a string, passed through CommonUtils.trimZero and followed by the
 * kilocalorie unit.
 */
package cn.garrotro.miao.diet.mvp.foodsearch.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.foodsearch.FSNormalBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.diet.widget.CustomBRecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.List;

public class NormalFoodAdapter extends CustomBRecyclerViewAdapter<FSNormalBean> {
    /**
     * Kept only for the ImageLoader call in convert.
     */
    private Context context;

    public NormalFoodAdapter(Context  context,List<FSNormalBean> mList) {
        super(mList);
        this.context = context;
    }

    @Override
    public void convert(CustomARecyclerViewAdapter.VH helper, FSNormalBean item,int position) {
        TextView name = helper.getView(R.id.tv_food_name);
        TextView kcal = helper.getView(R.id.tv_food_kcal);
        TextView weight = helper.getView(R.id.tv_food_weight);
        ImageView icon = helper.getView(R.id.iv_food_icon);

        ImageLoader.with(context)
                .url(item.getImgUrl())
                .rectRoundCorner(5,-1)
                .into(icon);

        name.setText(item.getName());
        // Concatenating with "" turns the numeric calorie value into the string that trimZero
        // takes.
        kcal.setText(CommonUtils.trimZero(""+item.getCalory())+" 千卡");
        // The weight column shows the same fixed text for every item and does not read anything
        // from the bean.
        weight.setText("100克 ");

    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.diet_normal_food_item;
    }
}
