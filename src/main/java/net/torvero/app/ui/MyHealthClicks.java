package net.torvero.app.ui;

import android.content.Intent;

/** Opens a screen of the personal centre when logged in, else the login screen. */
final class MyHealthClicks {

	private MyHealthClicks() {
	}

	static void open(NewMyHealth2 activity, Intent intent) {
		if (activity.appContext.isLogin()) {
			activity.startActivity(intent);
		} else {
			activity.startActivity(new Intent(activity, UserLogin.class));
		}
	}
}
