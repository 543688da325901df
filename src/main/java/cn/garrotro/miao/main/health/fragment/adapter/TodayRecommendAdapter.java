/*
 * Lists today's entries in two layouts. BaseMultiItemQuickAdapter picks each row's layout from the
 * item's own type: type 0 uses the reminder layout and type 1 the recommendation layout, both
 * registered in the constructor.
 */
package cn.garrotro.miao.main.health.fragment.adapter;

import androidx.annotation.NonNull;

import cn.garrotro.domain.model.health.TodayRecommendEntity;
import cn.garrotro.miao.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TodayRecommendAdapter extends BaseMultiItemQuickAdapter<TodayRecommendEntity, BaseViewHolder> {

    private final static int TYPE_REMIND = 0;//提醒
    private final static int TYPE_RECOMMEND = 1;//推荐

    public TodayRecommendAdapter(List<TodayRecommendEntity> data) {
        super(data);

        addItemType(TYPE_REMIND, R.layout.item_today_recommend_remind);
        addItemType(TYPE_RECOMMEND, R.layout.item_today_recommend);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TodayRecommendEntity item) {


        // Reminder rows get no data bound, so they show only their layout's fixed content; any
        // other type gets the commodity name in tv_name.
        if (helper.getItemViewType() != TYPE_REMIND) {//推荐
            helper.setText(R.id.tv_name, item.getCommodityName());
        }

    }
}
