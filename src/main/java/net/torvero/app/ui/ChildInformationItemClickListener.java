/*
 * Turns a tap on a news row into opening that row's article, passing the row's JSON id to the
 * activity.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/** A piece of news opens its article. */
class ChildInformationItemClickListener implements AdapterView.OnItemClickListener {

	private final ChildInformationActivity activity;

	ChildInformationItemClickListener(ChildInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Only JSON rows open, and a row without an "id" passes 0, since optInt defaults to it.
		if (item instanceof JSONObject) {
			activity.openDetail(((JSONObject) item).optInt("id"));
		}
	}
}
