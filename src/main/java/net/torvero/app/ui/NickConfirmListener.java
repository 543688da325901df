/*
 * Confirms the nickname dialog. A trimmed, non-empty nickname without invalid characters goes into
 * the edited user and the view, and is then saved through SexSelectListener2.save.
 */
package net.torvero.app.ui;

import android.content.DialogInterface;

import net.tellatra.util.DensityUtils;

/** The typed nickname becomes the profile's and is saved. */
class NickConfirmListener implements DialogInterface.OnClickListener {

	private final EditMyProfile activity;

	NickConfirmListener(EditMyProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String nick = activity.nickEditText.getText().toString().trim();
		// For example, input of only spaces trims to empty and is rejected, and the old nickname
		// stays.
		if (nick.length() == 0 || EditMyProfile.containsInvalidChars(nick)) {
			DensityUtils.showToast(activity, "昵称不能为空或含有特殊字符");
			return;
		}
		activity.editedUser.setNickname(nick);
		activity.nickView.setText(nick);
		SexSelectListener2.save(activity);
	}
}
