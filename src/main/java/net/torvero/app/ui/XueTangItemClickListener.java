/*
 * Opens Direct_Description1 for the tapped guide, passing its "id" value and the type
 * "bloodsugar".
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.CommentItem;

/** A guide of the list opens its text. */
class XueTangItemClickListener implements AdapterView.OnItemClickListener {

	private final DirectXueTang activity;

	XueTangItemClickListener(DirectXueTang activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the adapter view, so the position counts any rows the list adds
		// itself.
		Object item = parent.getItemAtPosition(position);
		// Items that are not a CommentItem, including null, open nothing.
		if (item instanceof CommentItem) {
			Intent intent = new Intent(activity, Direct_Description1.class);
			intent.putExtra("id", ((CommentItem) item).getValue("id"));
			intent.putExtra("type", "bloodsugar");
			activity.startActivity(intent);
		}
	}
}
