package com.fentarel.ui;

import android.content.Intent;
import android.view.View;

/**
 * FamilyFragment's empty card (a member with no records yet): opens AddDevice to add a measuring
 * device for the member.
 */
class EmptyViewClickListener implements View.OnClickListener {

	private final FamilyFragment fragment;

	EmptyViewClickListener(FamilyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.context, AddDevice.class));
	}
}
