/*
 * Opens the children's information screen from the clicked view's own context; the same screen
 * opens for every headline.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

/** A headline opens the children's news. */
class AdClickListener implements View.OnClickListener {

	private final EducationInfoFragment.TopicPagerAdapter adapter;
	private final int position;

	AdClickListener(EducationInfoFragment.TopicPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		v.getContext().startActivity(new Intent(v.getContext(), ChildInformationActivity.class));
	}
}
