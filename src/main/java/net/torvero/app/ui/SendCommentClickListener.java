package net.torvero.app.ui;

import android.view.View;

import net.tellatra.util.DensityUtils;

/** Sends the typed comment (a reply when the box was opened on a comment: its id is the input's tag). */
class SendCommentClickListener implements View.OnClickListener {

	private final PostDetails activity;

	SendCommentClickListener(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.commentInput.getText().toString().trim();
		if (text.length() == 0) {
			DensityUtils.showToast(activity, "输入为空，请输入有效内容");
			return;
		}
		Object tag = activity.commentInput.getTag();
		int replyId = tag instanceof Integer ? (Integer) tag : 0;
		activity.commentInput.setTag(null);
		new Thread(new SendCommentTask(activity, replyId, text, replyId == 0)).start();
	}
}
