package net.torvero.app.ui;

import androidx.viewpager.widget.ViewPager;

/** Another ranking tab shows: the screen is titled after it (the week's or the month's). */
class RankingPageChangeListener implements ViewPager.OnPageChangeListener {

	private final Ranking activity;

	RankingPageChangeListener(Ranking activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.setTitle(position == Ranking.MODE_WEEK ? "周排行榜" : "月排行榜");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
