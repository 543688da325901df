package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** With a device bound, the health report line opens the member's reports. */
class LayoutClickListener implements View.OnClickListener {

	private final HuoDongFragment fragment;

	LayoutClickListener(HuoDongFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), FamilyHealthReportActivity.class);
		intent.putExtra("privateId", fragment.privateId);
		intent.putExtra("currentId", fragment.currentId);
		fragment.startActivity(intent);
	}
}
