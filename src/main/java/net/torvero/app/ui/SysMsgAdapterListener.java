/*
 * When the adapter reports zero messages, the list's last-updated label is replaced with a
 * placeholder text; any other count leaves the label unchanged.
 */
package net.torvero.app.ui;

import net.velsaro.app.adapter.MessageListAdapter;

/** The system messages changed: an empty list says so. */
class SysMsgAdapterListener implements MessageListAdapter.Listener {

	private final SystemMessage activity;

	SysMsgAdapterListener(SystemMessage activity) {
		this.activity = activity;
	}

	@Override
	public void onMessagesChanged(int count) {
		if (count == 0 && activity.refreshListView != null) {
			activity.refreshListView.setLastUpdatedLabel("暂无消息");
		}
	}
}
