package net.torvero.app.ui;

import android.content.DialogInterface;

import net.velsaro.app.bean.UserInfo;

/** The picked sex (男 1, 女 2) becomes the profile's and is saved. */
class SexSelectListener2 implements DialogInterface.OnClickListener {

	private final EditMyProfile activity;

	SexSelectListener2(EditMyProfile activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.editedUser.setSex(which + 1);
		activity.sexView.setText(activity.dialogItems[which]);
		save(activity);
	}

	/** Saves the edited profile (the screen's save task). */
	static void save(EditMyProfile activity) {
		activity.new ProfileSaveTask().execute((Object[]) new UserInfo[] { activity.editedUser });
	}
}
