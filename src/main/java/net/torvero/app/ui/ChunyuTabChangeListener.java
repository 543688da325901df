package net.torvero.app.ui;

import android.widget.RadioGroup;

import cn.garrotro.miao.R;

/** A tab of the consultation shows its page (consult, experts, reports) and hides the keyboard. */
class ChunyuTabChangeListener implements RadioGroup.OnCheckedChangeListener {

	private final ChunyuDoctor activity;

	ChunyuTabChangeListener(ChunyuDoctor activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int page = checkedId == R.id.chunyu_rb_expert ? 1 : checkedId == R.id.chunyu_rb_report ? 2 : 0;
		if (activity.viewPager.getCurrentItem() != page) {
			activity.viewPager.setCurrentItem(page, true);
		}
		if (activity.getCurrentFocus() != null) {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
}
