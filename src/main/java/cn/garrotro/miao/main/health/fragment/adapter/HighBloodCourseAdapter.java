/*
 * Shows each course entity as one banner image in item_course; the banner URL is the only field
 * bound, and common_banner_bg fills the view both while loading and when the load fails.
 */
package cn.garrotro.miao.main.health.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.domain.model.health.HighBloodCourseEntity;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 高血压 - 课程 适配器
 */

public class HighBloodCourseAdapter extends BaseQuickAdapter<HighBloodCourseEntity, BaseViewHolder> {

    public HighBloodCourseAdapter(@Nullable List<HighBloodCourseEntity> data) {
        super(R.layout.item_course, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HighBloodCourseEntity item) {

        // The loader is started from the row view's own context and writes straight into
        // iv_banner, with rounded corners set through rectRoundCorner.
        ImageLoader.with(helper.itemView.getContext())
                .url(item.getBanner())
                .placeHolder(R.mipmap.common_banner_bg)
                .rectRoundCorner(5,-1)
                .error(R.mipmap.common_banner_bg)
                .into(helper.getView(R.id.iv_banner));

    }
}
