package cn.garrotro.kangwei;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The answers of a question, one a row: the answer's text (and its unit). */
public class QuesTaskItemListAdapter extends BaseAdapter {

	private final Context context;
	private final List<QuestionTaskItem> items;

	public QuesTaskItemListAdapter(Context context, List<QuestionTaskItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public QuestionTaskItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, android.R.layout.simple_list_item_1, null);
		QuestionTaskItem item = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(item.getItemTitle()
				+ (item.getItemUnit().length() == 0 ? "" : " (" + item.getItemUnit() + ")"));
		return row;
	}
}
