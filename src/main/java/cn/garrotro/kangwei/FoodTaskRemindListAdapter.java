package cn.garrotro.kangwei;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.velsaro.app.adapter.RowAdapter;

/** The food task's reminders, one a row: the task's title and its subtitle. */
public class FoodTaskRemindListAdapter extends RowAdapter<TaskInfo> {

	public FoodTaskRemindListAdapter(Context context, List<TaskInfo> tasks) {
		super(context, tasks, android.R.layout.simple_list_item_2);
	}

	@Override
	protected void bind(View row, TaskInfo task, int position) {
		text(row, android.R.id.text1, task.getTitle());
		text(row, android.R.id.text2, task.getSubTitle());
	}
}
