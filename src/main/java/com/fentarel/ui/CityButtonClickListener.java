package com.fentarel.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

import net.velsaro.app.bean.RegionManager;

/**
 * FamilyFragment's city button: the member's province is picked from a list; its code (PP0000)
 * goes to the fragment's handler, which saves it and loads that weather.
 */
class CityButtonClickListener implements View.OnClickListener {

	private final FamilyFragment fragment;

	CityButtonClickListener(FamilyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final List<String> provinces = RegionManager.getInstance().getProvinces();
		new AlertDialog.Builder(fragment.context).setTitle("选择城市")
				.setItems(provinces.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fragment.cityButton.setText(provinces.get(which));
						fragment.handler.obtainMessage(1, (which + 1) * 10000, 0).sendToTarget();
					}
				}).show();
	}
}
