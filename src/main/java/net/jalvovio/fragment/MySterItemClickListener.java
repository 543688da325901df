package net.jalvovio.fragment;

import android.content.Intent;
import android.view.View;

import net.torvero.app.ui.QuanZi;

/**
 * A tap on one of the user's circles in MySterFragment opens the circle (its fs_id is the row's tag).
 */
class MySterItemClickListener implements View.OnClickListener {

	private final MySterFragment fragment;

	MySterItemClickListener(MySterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, QuanZi.class);
		intent.putExtra("fsid", (Integer) v.getTag());
		fragment.startActivity(intent);
	}
}
