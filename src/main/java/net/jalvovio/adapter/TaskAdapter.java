package net.jalvovio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velsaro.app.bean.Task;

/**
 * The task list's rows: the task's name, and its points or that it is done.
 */
public class TaskAdapter extends BaseAdapter {

    private final Context context;
    private final List<Task> tasks;

    public TaskAdapter(Context context, List<Task> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Task getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Task task = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(task.getTaskName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                "1".equals(task.getFinished()) ? "已完成" : "+" + task.getPoints() + "积分");
        return row;
    }
}
