/*
 * Adapts a list of Topic objects to a list view, with one TextView built in code per row; the list
 * is kept by reference, not copied.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The children's education news: a row each with its title and summary. */
public class ChildInfoAdapter extends BaseAdapter {

	private final Context context;
	private final List<Topic> topics;

	public ChildInfoAdapter(Context context, List<Topic> topics) {
		this.context = context;
		this.topics = topics;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only if it is a TextView; otherwise a new one is made.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		float density = context.getResources().getDisplayMetrics().density;
		// Applies 12 dp of padding on every side: at density 2 that is 24 pixels, truncated by the
		// int cast.
		row.setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
		row.setTextSize(15);
		row.setTextColor(0xFF333333);
		Topic t = topics.get(position);
		row.setText(t.getTitle() + "\n" + t.getSummary());
		return row;
	}
}
