/*
 * Shows a list of Comment objects as plain text rows built in code rather than inflated from a
 * layout.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The comments under an article: a row each with the writer, the time and the text. */
public class CommentListAdapter extends BaseAdapter {

	private final Context context;
	private final List<Comment> comments;

	public CommentListAdapter(Context context, List<Comment> comments) {
		this.context = context;
		// The list is kept as given, so later changes to it show after notifyDataSetChanged.
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, not the comment's own id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; otherwise a new one is made.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		float density = context.getResources().getDisplayMetrics().density;
		// The padding is 12 and 10 dp scaled by density, so at density 2.0 it is 24 and 20 pixels.
		row.setPadding((int) (12 * density), (int) (10 * density), (int) (12 * density), (int) (10 * density));
		row.setTextSize(14);
		row.setTextColor(0xFF333333);
		Comment c = comments.get(position);
		// The text is the nickname, two spaces and the time, with the content on a second line.
		row.setText(c.getNickname() + "  " + c.getTime() + "\n" + c.getContent());
		return row;
	}
}
