/*
 * Opens MessageOfMiaoQuanDetail for a tapped notice with request code 1, copying its id, time,
 * read flag, type and content from the CommentItem into extras. An unread notice is marked read in
 * the list's own item, and messageChanged is raised before the details open, so going back reports
 * a change.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.CommentItem;

/** A touched circle notice opens (its details are told what the list knows) and counts as read. */
class MiaoQuanItemClickListener implements AdapterView.OnItemClickListener {

	private final MessageOfMiaoQuan activity;

	MiaoQuanItemClickListener(MessageOfMiaoQuan activity) {
		this.activity = activity;
	}

	/**
	 * Parses the trimmed text as an int and gives 0 when it is not a number; for example, " 5"
	 * gives 5 and "x" gives 0.
	 */
	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof CommentItem)) {
			return;
		}
		CommentItem notice = (CommentItem) item;
		Intent intent = new Intent(activity, MessageOfMiaoQuanDetail.class);
		intent.putExtra("id", number(notice.getValue("id")));
		long time;
		try {
			time = Long.parseLong(notice.getValue("timestamp").trim());
		} catch (NumberFormatException e) {
			// A timestamp that does not parse is replaced by the current time in whole seconds.
			time = System.currentTimeMillis() / 1000;
		}
		intent.putExtra("time", time);
		// is_look is sent as it was before this tap, so the details screen still sees 0 for an
		// unread notice even though the list item is updated below.
		intent.putExtra("is_look", number(notice.getValue("is_look")));
		intent.putExtra("type", number(notice.getValue("type")));
		intent.putExtra("content", notice.getValue("content"));
		if (number(notice.getValue("is_look")) == 0) {
			notice.put("is_look", "1");
			activity.messageChanged = true;
		}
		activity.startActivityForResult(intent, 1);
	}
}
