package net.jalvovio.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.velsaro.app.adapter.RowAdapter;
import net.velsaro.app.bean.Task;

/**
 * The task list's rows: the task's name, and its points or that it is done.
 */
public class TaskAdapter extends RowAdapter<Task> {

    public TaskAdapter(Context context, List<Task> tasks) {
        super(context, tasks, android.R.layout.simple_list_item_2);
    }

    @Override
    protected void bind(View row, Task task, int position) {
        text(row, android.R.id.text1, task.getTaskName());
        text(row, android.R.id.text2, "1".equals(task.getFinished()) ? "已完成" : "+" + task.getPoints() + "积分");
    }
}
