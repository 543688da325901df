/*
 * A long press on a message row hands that message and the fragment's list to
 * SysMessages.confirmDelete, with a callback that refreshes the adapter.
 */
package net.torvero.app.ui;

import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.SystemMessage;

/** Holding a message of the user offers to delete it. */
class MyMessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final MessageOfMy fragment;

	MyMessageItemLongClickListener(MessageOfMy fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof SystemMessage)) {
			return false;
		}
		SysMessages.confirmDelete(fragment.context, fragment.appContext, fragment.messages, (SystemMessage) item,
				new Runnable() {
					@Override
					public void run() {
						fragment.adapter.notifyDataSetChanged();
					}
				});
		// Returning true consumes the long press; rows that are not messages return false.
		return true;
	}
}
