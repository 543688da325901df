package net.torvero.app.ui;

import android.widget.Toast;

/**
 * A module moved between the home screen's (1) and the rest (2): the home screen keeps at least
 * four, at most seven.
 */
class IndexPageItemDeleteListener implements MyGridViewCustom.OnItemDeleteListener {

	private final IndexPageCustom activity;

	IndexPageItemDeleteListener(IndexPageCustom activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDelete(int position, int postType) {
		int onHome = activity.gridView.getTopArrayList().size();
		if (postType == 1 && onHome <= 4) {
			Toast.makeText(activity, "首页至少保留4个模块", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (postType == 2 && onHome >= 7) {
			Toast.makeText(activity, "不能再多了", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
