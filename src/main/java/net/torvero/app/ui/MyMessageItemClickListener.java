/*
 * Handles a tap on a message row. It records the message and its row in the fragment, starts a
 * mark-read call unless the read state is already 2, and opens the detail screen with request code
 * 1.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.SystemMessage;

/** A touched message of the user opens its details and counts as read. */
class MyMessageItemClickListener implements AdapterView.OnItemClickListener {

	private final MessageOfMy fragment;

	MyMessageItemClickListener(MessageOfMy fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof SystemMessage)) {
			return;
		}
		SystemMessage message = (SystemMessage) item;
		fragment.selectedMessage = message;
		fragment.selectedPosition = position;
		if (message.getReadState() != 2) {
			// The numeric id is built from the digits of the message id alone. The leading "0"
			// makes an id without digits parse as 0; for example "m-0412" becomes "00412", which
			// is 412.
			new MyMessageStateThread(fragment, Integer.parseInt("0" + message.getId().replaceAll("\\D", "")), 2).start();
		}
		Intent intent = new Intent(fragment.context, SysmsgDetailsActivity.class);
		intent.putExtra("message", message);
		intent.putExtra("msg_type", "mine");
		fragment.startActivityForResult(intent, 1);
	}
}
