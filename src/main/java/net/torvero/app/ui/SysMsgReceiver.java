/*
 * One receiver serves either message screen, and the owner's type picks which one reloads. Each
 * branch resets the page number to 1 and asks for the first page as a replace load (what 1). It
 * does nothing while that screen's handler is still null.
 */
package net.torvero.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A new message came (ACTION_SYSMSG): the message list loads its first page afresh. */
class SysMsgReceiver extends BroadcastReceiver {

	private final Object owner;

	SysMsgReceiver(MessageOfMy fragment) {
		this.owner = fragment;
	}

	SysMsgReceiver(SystemMessage activity) {
		this.owner = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (owner instanceof MessageOfMy) {
			MessageOfMy f = (MessageOfMy) owner;
			if (f.loadHandler != null) {
				f.pageNumber = 1;
				f.requestPage(1, f.loadHandler, 1);
			}
		} else {
			SystemMessage a = (SystemMessage) owner;
			if (a.refreshHandler != null) {
				a.page = 1;
				a.startLoadThread(1, a.refreshHandler, 1);
			}
		}
	}
}
