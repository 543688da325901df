/*
 * Routes each tap on MySterFragment's buttons, by the view's id, to the screen it opens; only the
 * messages screen is started for a result.
 */
package net.jalvovio.fragment;

import android.content.Intent;
import android.view.View;

import cn.garrotro.miao.R;

import net.torvero.app.ui.MessageOfMiaoQuan;
import net.torvero.app.ui.QuanziFromTypeActivity;
import net.torvero.app.ui.TopicSter;
import net.torvero.app.ui.UserLogin;

/**
 * MySterFragment's buttons: log in, the user's topics, the circle messages (their screen tells
 * whether they changed, request 5), and joining circles (all circles).
 */
class MySterClickListener implements View.OnClickListener {

	private final MySterFragment fragment;

	MySterClickListener(MySterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ster_btn_login) {
			fragment.startActivity(new Intent(fragment.context, UserLogin.class));
		} else if (id == R.id.ster_ll_topic) {
			fragment.startActivity(new Intent(fragment.context, TopicSter.class));
		} else if (id == R.id.ster_ll_notification) {
			// Request code 5 is what the fragment's result callback receives back.
			fragment.startActivityForResult(new Intent(fragment.context, MessageOfMiaoQuan.class), 5);
		} else {
			Intent intent = new Intent(fragment.context, QuanziFromTypeActivity.class);
			intent.putExtra("type", -1);
			intent.putExtra("title", "妙圈");
			fragment.startActivity(intent);
		}
	}
}
