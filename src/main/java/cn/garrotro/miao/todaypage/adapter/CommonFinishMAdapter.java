/*
 * Lists tasks in dialog rows, binding only each task's title into tv_content.
 */
package cn.garrotro.miao.todaypage.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.data.entity.newtodaypage.TaskListBean;
import cn.garrotro.miao.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommonFinishMAdapter extends BaseQuickAdapter<TaskListBean, BaseViewHolder> {

    public CommonFinishMAdapter(@Nullable List<TaskListBean> data) {
        super(R.layout.item_finish_m100_dialog, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskListBean item) {

        // Only the title is bound, so a recycled row needs nothing else reset.
        helper.setText(R.id.tv_content, item.getTaskTitle());
    }
}
