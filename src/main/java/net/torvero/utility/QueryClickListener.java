package net.torvero.utility;

import android.view.View;

import net.tellatra.util.DensityUtils;

/**
 * QueryDrugActivity's query button: looks up the drug of the typed code (nothing typed, it asks
 * for one).
 */
class QueryClickListener implements View.OnClickListener {

	private final QueryDrugActivity activity;

	QueryClickListener(QueryDrugActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String code = activity.drugCodeEdit.getText().toString().trim();
		if (code.length() == 0) {
			DensityUtils.showToast(activity, "请输入药品编码");
		} else {
			activity.new QueryDrugTask(code).execute();
		}
	}
}
