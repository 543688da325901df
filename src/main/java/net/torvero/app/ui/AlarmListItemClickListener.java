/*
 * Shows the tapped alarm row in a dialog titled 报警信息, with each of the row map's values on its own
 * line.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** Shows an alarm record of the list in a dialog. */
class AlarmListItemClickListener implements AdapterView.OnItemClickListener {

	private final AlarmListActivity activity;

	AlarmListItemClickListener(AlarmListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A row that is not a Map is ignored.
		if (!(item instanceof Map)) {
			return;
		}
		StringBuilder text = new StringBuilder();
		// Values appear in the map's own iteration order, and the keys are left out.
		for (Object value : ((Map<?, ?>) item).values()) {
			// A newline goes only between values, so the text does not start with a blank line.
			if (text.length() > 0) {
				text.append('\n');
			}
			text.append(value);
		}
		new AlertDialog.Builder(activity).setTitle("报警信息").setMessage(text).setPositiveButton("确定", null).show();
	}
}
