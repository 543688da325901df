/*
 * Long-pressing a notice shows a confirm dialog. On confirm, the notice leaves the local list at
 * once and a delete request goes to the server, answering with what 3 on the screen's
 * refreshHandler.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import net.velsaro.app.bean.CommentItem;

/** Holding a circle notice offers to delete it. */
class MiaoQuanItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private final MessageOfMiaoQuan activity;

	MiaoQuanItemLongClickListener(MessageOfMiaoQuan activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof CommentItem)) {
			// Returning false leaves the long press unconsumed for non-notice items, while
			// returning true below consumes it.
			return false;
		}
		final CommentItem notice = (CommentItem) item;
		new AlertDialog.Builder(activity).setTitle("删除通知").setMessage("确定删除这条通知吗？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The row disappears before the server answers, and messageChanged makes
						// the back button report the change.
						activity.messages.remove(notice);
						activity.messageChanged = true;
						activity.adapter.notifyDataSetChanged();
						new ServerRequest(activity.appContext, activity.refreshHandler, 3, "json/message.jsp", "action",
								"miaoquanmsgdelete", "userid", activity.appContext.getLoginUid(), "id",
								notice.getValue("id")).start();
					}
				}).setNegativeButton("取消", null).show();
		return true;
	}
}
