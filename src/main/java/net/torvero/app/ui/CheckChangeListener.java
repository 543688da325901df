package net.torvero.app.ui;

import android.widget.CompoundButton;

import cn.garrotro.miao.R;

/**
 * A module ticked or not: it is kept as chosen or not, and its block is highlighted; at most eight
 * may be chosen.
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final IndexPage activity;

	CheckChangeListener(IndexPage activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		for (int i = 0; i < activity.moduleCheckBoxes.length; i++) {
			if (activity.moduleCheckBoxes[i] != buttonView) {
				continue;
			}
			if (isChecked && !activity.moduleChecked[i] && activity.countChecked() >= 8) {
				buttonView.setChecked(false);
				android.widget.Toast.makeText(activity, "最多勾选8个模块", android.widget.Toast.LENGTH_SHORT).show();
				return;
			}
			activity.moduleChecked[i] = isChecked;
			if (activity.moduleLayouts[i] != null) {
				activity.moduleLayouts[i].setBackgroundColor(isChecked
						? activity.getResources().getColor(R.color.indexpage)
						: android.graphics.Color.TRANSPARENT);
			}
			return;
		}
	}
}
