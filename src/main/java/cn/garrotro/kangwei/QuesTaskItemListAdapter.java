package cn.garrotro.kangwei;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.velsaro.app.adapter.RowAdapter;

/** The answers of a question, one a row: the answer's text (and its unit). */
public class QuesTaskItemListAdapter extends RowAdapter<QuestionTaskItem> {

	public QuesTaskItemListAdapter(Context context, List<QuestionTaskItem> items) {
		super(context, items, android.R.layout.simple_list_item_1);
	}

	@Override
	protected void bind(View row, QuestionTaskItem item, int position) {
		((TextView) row.findViewById(android.R.id.text1)).setText(item.getItemTitle()
				+ (item.getItemUnit().length() == 0 ? "" : " (" + item.getItemUnit() + ")"));
	}
}
