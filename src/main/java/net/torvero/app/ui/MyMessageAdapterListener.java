/*
 * When the adapter reports zero messages, sets MessageOfMy's pull-to-refresh label to a
 * no-messages text, unless the list layout is still null. Other counts leave the label as it is.
 */
package net.torvero.app.ui;

import net.velsaro.app.adapter.MessageListAdapter;

/** The user's messages changed: an empty list says so. */
class MyMessageAdapterListener implements MessageListAdapter.Listener {

	private final MessageOfMy fragment;

	MyMessageAdapterListener(MessageOfMy fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessagesChanged(int count) {
		if (count == 0 && fragment.listViewLayout != null) {
			fragment.listViewLayout.setLastUpdatedLabel("暂无消息");
		}
	}
}
