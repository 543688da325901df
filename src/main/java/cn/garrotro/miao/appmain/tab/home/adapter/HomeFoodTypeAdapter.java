/*
 * List adapter for the food-type row: each HomeTaskEntity supplies an icon resource, a name and a
 * selection flag, and convert maps them onto the item's icon, background state and text.
 */
package cn.garrotro.miao.appmain.tab.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.domain.appmian.home.HomeTaskEntity;
import cn.garrotro.miao.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeFoodTypeAdapter extends BaseQuickAdapter<HomeTaskEntity, BaseViewHolder> {

    public int currentFoodTypeSelectIndex = 0;
    public int preFoodTypeIndex = 0;

    public HomeFoodTypeAdapter() {
        super(R.layout.home_item_food_type);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeTaskEntity item) {
        View view = helper.getView(R.id.llBg);
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        TextView tvTask = helper.getView(R.id.tvTask);

        //默认每个item上面的icon
        ivIcon.setImageResource(item.getId());

        // Both branches matter because rows are recycled: the selected state must be cleared when
        // the bound item is not selected, and state-based drawables on the view can follow it.
        if (item.isSelect()) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }

        tvTask.setText(item.getTaskName());
    }
}
