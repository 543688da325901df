package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.torvero.util.task.TaskData;

/**
 * Tasks of the health plan, a cell each: the title, and the experience it gives. A page of the
 * task pager shows its own slice of tasks; the pager itself maps a tapped cell back to the task.
 */
public class TaskAdapter<T> extends RowAdapter<T> {

    public TaskAdapter(Context context, List<T> tasks) {
        super(context, tasks, android.R.layout.simple_list_item_2);
    }

    public TaskAdapter(Context context, List<T> tasks, int pageIndex, ViewPager pager) {
        this(context, tasks);
    }

    @Override
    protected void bind(View row, T item, int position) {
        TaskData task = (TaskData) item;
        text(row, android.R.id.text1, task.getTitle());
        text(row, android.R.id.text2, "+" + task.getExperience() + "经验");
    }
}
