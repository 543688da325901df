package cn.garrotro.kangwei;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The food task's reminders, one a row: the task's title and its subtitle. */
public class FoodTaskRemindListAdapter extends BaseAdapter {

	private final Context context;
	private final List<TaskInfo> tasks;

	public FoodTaskRemindListAdapter(Context context, List<TaskInfo> tasks) {
		this.context = context;
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		return tasks == null ? 0 : tasks.size();
	}

	@Override
	public TaskInfo getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, android.R.layout.simple_list_item_2, null);
		TaskInfo task = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(task.getTitle());
		((TextView) row.findViewById(android.R.id.text2)).setText(task.getSubTitle());
		return row;
	}
}
