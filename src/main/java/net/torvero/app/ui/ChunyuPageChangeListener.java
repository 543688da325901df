/*
 * Keeps the consultation's tab group in step with the pager when the user swipes.
 */
package net.torvero.app.ui;

import androidx.viewpager.widget.ViewPager;

import cn.garrotro.miao.R;

/** Swiping to a page of the consultation checks its tab. */
class ChunyuPageChangeListener implements ViewPager.OnPageChangeListener {

	private final ChunyuDoctor activity;

	ChunyuPageChangeListener(ChunyuDoctor activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Page 1 checks the expert tab, page 2 the report tab, and any other position the consult
		// tab. The tab listener then finds the pager already on that page and does not set it
		// again.
		activity.tabGroup.check(position == 1 ? R.id.chunyu_rb_expert : position == 2 ? R.id.chunyu_rb_report
				: R.id.chunyu_rb_consult);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
