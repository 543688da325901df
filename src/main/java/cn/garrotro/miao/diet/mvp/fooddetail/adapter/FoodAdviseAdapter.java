/*
 * Binds each crowd-taboo entry of a food into a recycler row, showing the crowd name and its
 * suitability label, and colours the label by matching its exact text.
 */
package cn.garrotro.miao.diet.mvp.fooddetail.adapter;

import android.graphics.Color;
import android.widget.TextView;

import cn.garrotro.data.entity.diet.FoodMsgBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;

import java.util.List;

public class FoodAdviseAdapter extends CustomARecyclerViewAdapter<FoodMsgBean.CrowdTaboosBean> {
    public FoodAdviseAdapter(List<FoodMsgBean.CrowdTaboosBean> lists) {
        super(lists);
    }

    @Override
    public void convert(VH holder, FoodMsgBean.CrowdTaboosBean item, int position) {
        TextView tvName=(TextView) holder.getView(R.id.tv_name);
        TextView tvRecommend=(TextView) holder.getView(2131300816);
        tvName.setText(item.getCname());
        tvRecommend.setText(item.getSuitable());
        // Only the three exact labels "适量", "推荐" and "不推荐" set a colour; any other value,
        // including null, keeps whatever colour the layout or a recycled row last left on the
        // view.
        if ("适量".equals(item.getSuitable())){
            tvRecommend.setTextColor(Color.parseColor("#7ED321"));
        }else if ("推荐".equals(item.getSuitable())){
            tvRecommend.setTextColor(Color.parseColor("#75A8FB"));
        }else if ("不推荐".equals(item.getSuitable())){
            tvRecommend.setTextColor(Color.parseColor("#FE720C"));
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.diet_food_detail_advise_item;
    }
}
