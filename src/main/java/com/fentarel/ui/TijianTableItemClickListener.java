package com.fentarel.ui;

import android.view.View;

/**
 * A tap on a check-up package of TijianTable marks it chosen (its row shows selected), or not
 * again.
 */
class TijianTableItemClickListener implements View.OnClickListener {

	private final TijianTable.ListAdapter2 adapter;

	TijianTableItemClickListener(TijianTable.ListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		view.setSelected(!view.isSelected());
	}
}
