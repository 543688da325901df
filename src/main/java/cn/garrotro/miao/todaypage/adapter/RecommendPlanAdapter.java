/*
 * Fills one today-page recommended-plan row per PlanBean. The plan image loads with small rounded
 * corners and a fallback chip image. A label shows the plan title only when the plan is marked
 * free.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.data.entity.newtodaypage.RecommendPlanEntity;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 今日页 Item 推荐计划
 */

public class RecommendPlanAdapter extends BaseQuickAdapter<RecommendPlanEntity.PlanBean, BaseViewHolder> {

    public RecommendPlanAdapter(@Nullable List<RecommendPlanEntity.PlanBean> data) {
        super(R.layout.item_recommend_plan_todaypage, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecommendPlanEntity.PlanBean item) {
        // The same drawable serves as the placeholder while loading and as the image when loading
        // fails. The application context is used rather than a view's context.
        ImageLoader.with(AppContext.getAppContext())
                .url(item.getImgURL())
                .rectRoundCorner(4, -1)
                .placeHolder(R.mipmap.gujiatu_collection_chip)
                .error(R.mipmap.gujiatu_collection_chip)
                .into(holder.getView(R.id.img));
        TextView tvFree=holder.getView(R.id.tv_free);
        // Both branches set visibility because recycled rows keep the previous item's state.
        // Without the GONE branch, a non-free plan could show an old title.
        if (item.isBeFree()) {
            tvFree.setVisibility(View.VISIBLE);
            tvFree.setText(item.getPlanTitle());
        } else {
            tvFree.setVisibility(View.GONE);
        }
    }
}
