/*
 * Long-pressing a message row asks whether to delete it through SysMessages.confirmDelete; when
 * confirmed, the message leaves the activity's list and the adapter is refreshed.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

/** Holding a system message offers to delete it. */
class SysMsgItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final SystemMessage activity;

	SysMsgItemLongClickListener(SystemMessage activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof net.velsaro.app.bean.SystemMessage)) {
			return false;
		}
		SysMessages.confirmDelete(activity, activity.app, activity.messages, (net.velsaro.app.bean.SystemMessage) item,
				new Runnable() {
					@Override
					public void run() {
						activity.adapter.notifyDataSetChanged();
					}
				});
		// Returning true consumes the long press, so no normal click follows it; rows that are not
		// messages return false and pass the press on.
		return true;
	}
}
