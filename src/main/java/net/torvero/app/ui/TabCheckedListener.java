/*
 * Maps the checked radio button to a tab index: the nutrition-recipe button gives 2, and any other
 * id gives 1.
 */
package net.torvero.app.ui;

import android.widget.RadioGroup;

import cn.garrotro.miao.R;

/** The children's tabs: education or nutrition. */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

	private final ConcernChild2 activity;

	TabCheckedListener(ConcernChild2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.showTab(checkedId == R.id.rb_nutrition_recipe ? 2 : 1);
	}
}
