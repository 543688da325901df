/*
 * Receives a page of the user's messages on the main thread and stops both pull indicators first.
 * It then merges the parsed page into the fragment's list by the mode in msg.what. Further loading
 * stays enabled only while SysMessages.take reports more.
 */
package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import net.velsaro.app.bean.SystemMessage;

/** A page of the user's messages came: 1 replaces the list, 2 adds to it. */
class MyMessageLoadHandler extends Handler {

	private final MessageOfMy fragment;

	MyMessageLoadHandler(MessageOfMy fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.listViewLayout.onPullDownRefreshComplete();
		fragment.listViewLayout.onPullUpRefreshComplete();
		List<SystemMessage> page = SysMessages.parse(msg);
		// A null parse is shown as a network error, and the list is left unchanged.
		if (page == null) {
			if (fragment.context != null) {
				Toast.makeText(fragment.context, "网络连接错误", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		boolean more = SysMessages.take(fragment.messages, page, msg.what);
		fragment.listViewLayout.setScrollLoadEnabled(more);
		fragment.adapter.notifyDataSetChanged();
		fragment.updateRefreshTime();
	}
}
