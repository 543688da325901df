/*
 * Opens the WebUrl screen for a tapped assessment row, passing the row's "title" value as
 * "disease" and its "url" value as "http".
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.CommentItem;

/** A touched assessment shows its page. */
class ItemClickListener3 implements AdapterView.OnItemClickListener {

	private final Healthassessment activity;

	ItemClickListener3(Healthassessment activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A row that is not a CommentItem opens nothing.
		if (!(item instanceof CommentItem)) {
			return;
		}
		CommentItem row = (CommentItem) item;
		Intent intent = new Intent(activity, WebUrl.class);
		intent.putExtra("disease", row.getValue("title"));
		intent.putExtra("http", row.getValue("url"));
		activity.startActivity(intent);
	}
}
