package net.jalvovio.fragment;

import android.content.Intent;
import android.view.View;

import net.torvero.app.ui.QuanZi;

/**
 * A tap on a recommended circle in MySterFragment opens the circle (its fs_id is the row's tag).
 */
class RecommendSterClickListener implements View.OnClickListener {

	private final MySterFragment fragment;

	RecommendSterClickListener(MySterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, QuanZi.class);
		intent.putExtra("fsid", (Integer) v.getTag());
		fragment.startActivity(intent);
	}
}
