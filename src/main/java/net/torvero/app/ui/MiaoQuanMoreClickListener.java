/*
 * Shows a two-item dialog in which index 0 sends the mark-all-read action and index 1 the clear
 * action, both with what 4. Whatever message comes back to the anonymous handler, success or not,
 * it starts a pull refresh of the list.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/** "More": all circle notices marked read, or all deleted; the list loads afresh after. */
class MiaoQuanMoreClickListener implements View.OnClickListener {

	private final MessageOfMiaoQuan activity;

	MiaoQuanMoreClickListener(MessageOfMiaoQuan activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setItems(new String[] {"全部标为已读", "清空通知"},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// messageChanged is set before the request is sent, so going back reports
						// a change even if the server call fails.
						activity.messageChanged = true;
						new ServerRequest(activity.appContext, new android.os.Handler() {
							@Override
							public void handleMessage(android.os.Message msg) {
								activity.listView.doPullRefreshing(true, 0);
							}
						}, 4, "json/message.jsp", "action", which == 0 ? "miaoquanmsgreadall" : "miaoquanmsgclear",
								"userid", activity.appContext.getLoginUid()).start();
					}
				}).show();
	}
}
