/*
 * Opens ChunyuDoctorQuestionDetail for one question of the list, passing its problem id as an int.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.view.View;

import net.velsaro.app.bean.CommentItem;

/** A question of the list opens its conversation with the doctor. */
class Page2ItemClickListener implements View.OnClickListener {

	private final CommentItem item;

	Page2ItemClickListener(ChunyuDoctorPage2.HistoryAdapter adapter, CommentItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), ChunyuDoctorQuestionDetail.class);
		try {
			// A missing or non-numeric problem_id makes parseInt throw NumberFormatException, and
			// -1 is sent instead.
			intent.putExtra("problem_id", Integer.parseInt(item.getValue("problem_id")));
		} catch (NumberFormatException e) {
			intent.putExtra("problem_id", -1);
		}
		v.getContext().startActivity(intent);
	}
}
