/*
 * Lays out task cells whose frame width is set to one third of the screen width minus 100dp.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.data.entity.newtodaypage.TaskListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.util.DensityUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImgGridAdapter extends BaseQuickAdapter<TaskListBean, BaseViewHolder> {
    public ImgGridAdapter(@Nullable List<TaskListBean> data) {
        super(R.layout.item_img_three, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskListBean item) {
        // For example, on a 1080px screen where dip2px(100) gives 300: (1080 - 300) / 3 = 260,
        // plus 0.5, cast to 260px.
        int itemWidth = (int) (((DensityUtil.getscreenWidth() - DensityUtil.dip2px(100)) / 3) + 0.5);
        FrameLayout fl = helper.getView(R.id.fl);
        ViewGroup.LayoutParams layoutParams1 = fl.getLayoutParams();
        layoutParams1.width = itemWidth;
        fl.setLayoutParams(layoutParams1);
        helper.getAdapterPosition();
    }

    @Override
    public int getItemCount() {
        // The count is fixed at three, however many tasks data holds.
        return 3;
    }
}
